/*
 * Defines what the refund UI workflow emits to its parent: a Result for terminal outcomes (a
 * finished refund or a cancellation) and an Event for errors. Both mirror engine outputs through
 * toUiOutput, and each error list defaults to empty.
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason

internal sealed class RefundUiOutput {
  sealed class Result : RefundUiOutput() {
    data class Finished(val refund: PaymentRefund) : Result()
    data class Canceled(
      val reason: RefundEngineOutput.Result.Canceled.CanceledReason,
      val errors: List<Error> = emptyList()
    ) : Result()
  }

  sealed class Event : RefundUiOutput() {
    /**
     * This holds any retryable reason, including a server error, despite the network-only name.
     */
    data class RetryableNetworkError(val reason: RefundEngineOutput.Event.RetryableError.RetryableErrorReason) : Event()
    data class FatalError(
      val reason: RefundFatalErrorReason,
      val errors: List<Error> = emptyList()
    ) : Event()
  }
}
