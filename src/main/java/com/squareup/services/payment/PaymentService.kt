/*
 * Declares the Connect v2 payment and payment-proposal calls, each returning an RxJava Single that
 * yields a ReceivedResponse wrapping the matching proto response type.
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

/** The Connect v2 payment calls, each answering with what was received from the server. */
interface PaymentService {
  fun createPayment(request: CreatePaymentRequest): Single<ReceivedResponse<CreatePaymentResponse>>

  /**
   * Unlike createPayment, the calls on an existing payment take its id as a separate argument
   * beside the request object.
   */
  fun getPayment(paymentId: String, request: GetPaymentRequest): Single<ReceivedResponse<GetPaymentResponse>>

  fun completePayment(
    payment_id: String,
    message: CompletePaymentRequest
  ): Single<ReceivedResponse<CompletePaymentResponse>>

  fun setEmvData(payment_id: String, request: SetEmvDataRequest): Single<ReceivedResponse<SetEmvDataResponse>>

  /**
   * Creating a proposal needs only the request; no payment id is passed.
   */
  fun createPaymentProposal(
    request: CreatePaymentProposalRequest
  ): Single<ReceivedResponse<CreatePaymentProposalResponse>>

  /**
   * Fetches a proposal by its id alone, with no request object.
   */
  fun getPaymentProposal(payment_proposal_id: String): Single<ReceivedResponse<GetPaymentProposalResponse>>
}
