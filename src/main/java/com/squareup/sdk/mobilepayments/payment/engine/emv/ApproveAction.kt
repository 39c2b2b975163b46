/*
 * Reports a finished payment to the parent workflow. It does so only while the workflow is in
 * FinishingWithServer or CompletingWithCard.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.CompletingWithCard
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.FinishingWithServer
import com.squareup.workflow1.WorkflowAction

/**
 * The payment is complete. Passes [payment] up to the parent.
 */
internal class ApproveAction(
    private val payment: Payment,
    private val readerRequestsSignature: Boolean,
    private val issuerRequestsSignature: Boolean
) : (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {
  override operator fun invoke(
    paymentAction: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // In every other state the call is a no-op. No output is set and the state stays unchanged, so
    // a late approval cannot produce a success.
    when (paymentAction.state) {
      is FinishingWithServer, is CompletingWithCard -> {
        // Both signature flags pass through as given, so the parent can tell a reader request from
        // an issuer request.
        paymentAction.setOutput(
          EmvWorkflowOutput.Result.EmvPaymentSuccess(payment, readerRequestsSignature, issuerRequestsSignature)
        )
      }
      else -> {
        // Do nothing
      }
    }
  }
}
