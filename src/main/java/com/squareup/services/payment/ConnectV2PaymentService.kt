/*
 * Declares, as a Retrofit interface, the HTTP endpoints that create, read and complete payments,
 * attach EMV data to a payment, and create and read payment proposals. Each call returns its own
 * StandardResponse subclass, built from a StandardResponse.Factory. Each subclass's isSuccessful
 * override decides whether a decoded body counts as success: the errors list must be empty, and a
 * status check specific to that endpoint must pass. The payment_id and proposal_id path segments
 * pick which existing payment or proposal a call acts on.
 */
package com.squareup.services.payment

import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentProposalRequest
import com.squareup.protos.connect.v2.CreatePaymentProposalResponse
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentProposalResponse
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.PaymentProposalStatus
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.SetEmvDataResponse
import com.squareup.server.StandardResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConnectV2PaymentService {
  @POST("/v2/payments")
  fun createPayment(
    @Body request: CreatePaymentRequest
  ): CreatePaymentStandardResponse

  /**
   * Retrofit replaces {payment_id} with the payment_id argument and URL-encodes it by default.
   */
  @GET("/v2/payments/{payment_id}")
  fun getPayment(
    @Path("payment_id") payment_id: String
  ): GetPaymentStandardResponse

  @POST("/v2/payments/{payment_id}/complete")
  fun completePayment(
    @Path("payment_id") payment_id: String,
    @Body message: CompletePaymentRequest
  ): CompletePaymentStandardResponse

  @POST("/v2/payments/{payment_id}/emv_data")
  fun setEmvData(
    @Path("payment_id") payment_id: String,
    @Body request: SetEmvDataRequest
  ): EmvDataStandardResponse

  @POST("/v2/payments/proposals")
  fun createPaymentProposal(
    @Body request: CreatePaymentProposalRequest
  ): CreatePaymentProposalStandardResponse

  @GET("/v2/payments/proposals/{proposal_id}")
  fun getPaymentProposal(
    @Path("proposal_id") payment_proposal_id: String
  ): GetPaymentProposalStandardResponse

  class CreatePaymentStandardResponse(
    factory: StandardResponse.Factory<CreatePaymentResponse>
  ) : StandardResponse<CreatePaymentResponse>(factory) {
    /**
     * Success needs no errors and a status of COMPLETED or APPROVED; a null payment makes the ?.
     * lookup yield null, which matches neither string, so it counts as failure.
     */
    override fun isSuccessful(response: CreatePaymentResponse): Boolean {
      return response.errors.isEmpty() && (response.payment?.status == "COMPLETED" ||
          response.payment?.status == "APPROVED")
    }
  }

  class GetPaymentStandardResponse(
    factory: StandardResponse.Factory<GetPaymentResponse>
  ) : StandardResponse<GetPaymentResponse>(factory) {
    /**
     * Same rule as creation: a fetched payment with any other status string, or with no payment at
     * all, is reported as unsuccessful even when errors is empty.
     */
    override fun isSuccessful(response: GetPaymentResponse): Boolean {
      return response.errors.isEmpty() && (response.payment?.status == "COMPLETED" ||
          response.payment?.status == "APPROVED")
    }
  }

  class CompletePaymentStandardResponse(
    factory: StandardResponse.Factory<CompletePaymentResponse>
  ) : StandardResponse<CompletePaymentResponse>(factory) {
    /**
     * Only COMPLETED counts here, so a payment still APPROVED after this call is treated as
     * failure.
     */
    override fun isSuccessful(response: CompletePaymentResponse): Boolean {
      return response.errors.isEmpty() && response.payment?.status == "COMPLETED"
    }
  }

  class EmvDataStandardResponse(
    factory: StandardResponse.Factory<SetEmvDataResponse>
  ) : StandardResponse<SetEmvDataResponse>(factory) {
    /**
     * Only APPROVED counts after setting EMV data; unlike creation, a COMPLETED status is not
     * accepted.
     */
    override fun isSuccessful(response: SetEmvDataResponse): Boolean {
      return response.errors.isEmpty() && response.payment?.status == "APPROVED"
    }
  }

  class CreatePaymentProposalStandardResponse(
    factory: StandardResponse.Factory<CreatePaymentProposalResponse>
  ) : StandardResponse<CreatePaymentProposalResponse>(factory) {
    override fun isSuccessful(response: CreatePaymentProposalResponse): Boolean {
      // Creating a proposal succeeds only once it is PaymentProposalStatus.READY; any other
      // status, or a missing proposal, is failure.
      return response.errors.isEmpty() && response.payment_proposal?.status == PaymentProposalStatus.READY
    }
  }

  class GetPaymentProposalStandardResponse(
    factory: StandardResponse.Factory<GetPaymentProposalResponse>
  ) : StandardResponse<GetPaymentProposalResponse>(factory) {
    override fun isSuccessful(response: GetPaymentProposalResponse): Boolean {
      // Any non-null proposal status counts, so a fetched proposal that is not yet READY still
      // reports success and the caller has to inspect the status itself.
      return response.errors.isEmpty() && response.payment_proposal?.status != null
    }
  }
}
