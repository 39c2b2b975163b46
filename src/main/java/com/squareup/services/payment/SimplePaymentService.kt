/*
 * Implements PaymentService by forwarding each call to ConnectV2PaymentService and turning that
 * endpoint's StandardResponse into a Single of ReceivedResponse through receivedResponse(). The
 * class holds no state beyond the injected service, so nothing here fixes an order between calls.
 * Whether a result counts as successful is decided by the matching StandardResponse subclass in
 * ConnectV2PaymentService.
 */
package com.squareup.services.payment

import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentProposalRequest
import com.squareup.protos.connect.v2.CreatePaymentProposalResponse
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentProposalResponse
import com.squareup.protos.connect.v2.GetPaymentRequest
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.SetEmvDataResponse
import com.squareup.receiving.ReceivedResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * Built by injection with the Retrofit interface as its only dependency.
 */
class SimplePaymentService @Inject constructor(
  private val service: ConnectV2PaymentService
) : PaymentService {

  override fun createPayment(request: CreatePaymentRequest): Single<ReceivedResponse<CreatePaymentResponse>> {
    return service.createPayment(request).receivedResponse()
  }

  override fun getPayment(
    paymentId: String,
    request: GetPaymentRequest
  ): Single<ReceivedResponse<GetPaymentResponse>> {
    return service.getPayment(paymentId).receivedResponse()
  }

  override fun completePayment(
    payment_id: String,
    message: CompletePaymentRequest
  ): Single<ReceivedResponse<CompletePaymentResponse>> {
    // The payment id fills the URL path and the message becomes the request body.
    return service.completePayment(payment_id, message).receivedResponse()
  }

  override fun setEmvData(
    payment_id: String,
    request: SetEmvDataRequest
  ): Single<ReceivedResponse<SetEmvDataResponse>> {
    return service.setEmvData(payment_id, request).receivedResponse()
  }

  override fun createPaymentProposal(request: CreatePaymentProposalRequest): Single<ReceivedResponse<CreatePaymentProposalResponse>> {
    return service.createPaymentProposal(request).receivedResponse()
  }

  override fun getPaymentProposal(payment_proposal_id: String): Single<ReceivedResponse<GetPaymentProposalResponse>> {
    // The proposal id becomes the {proposal_id} path segment.
    return service.getPaymentProposal(payment_proposal_id).receivedResponse()
  }
}
