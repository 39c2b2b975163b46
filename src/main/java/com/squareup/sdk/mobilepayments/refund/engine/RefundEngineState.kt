package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters

/**
 * All possible refund states
 */
internal sealed class RefundEngineState {
  /** State after the refund workflow starts */
  data object Collecting : RefundEngineState()
  /** State when the refund is being processed */
  data class Processing(val destinationId: CreatePaymentParameters.SourceDataParameters?) : RefundEngineState()
  /** State when the refund has been approved */
  data class RefundApproved(val refund: PaymentRefund) : RefundEngineState()
  /** State when the refund has failed */
  data class RefundFailed(val reason: RefundFatalErrorReason) : RefundEngineState()

  /** State when the refund receives a retryable error */
  data class RetryableError(
    val reason: Reason,
    val previousState: RefundEngineState
  ) : RefundEngineState() {
    /**
     * Reasons a retry may succeed; the enclosing RetryableError also keeps previousState, the
     * state that was active when the error arrived.
     */
    sealed class Reason {
      data object NetworkError : Reason()
      data object ServerError : Reason()
    }
  }
}
