/*
 * Every method returns an RxJava Single that emits one result per request. create, get and
 * complete act on a payment, createProposal and getProposal act on a payment proposal, and
 * setEmvData sends the reader's EMV data.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import io.reactivex.Single

/** Sends the payment engine's requests to Square and sorts each answer into its result. */
interface PaymentServiceMessenger {
  fun create(parameters: CreatePaymentParameters): Single<CreatePaymentResult>

  fun get(paymentId: String): Single<GetPaymentResult>

  fun complete(parameters: CompletePaymentParameters): Single<CompletePaymentResult>

  fun createProposal(props: PaymentEngineProperties.CreatePaymentProperties): Single<CreatePaymentProposalResult>

  fun getProposal(proposalId: String): Single<GetPaymentProposalResult>

  fun setEmvData(parameters: SetEmvDataParameters): Single<SetEmvDataResult>
}
