/*
 * Finished carries the SDK's PaymentRefund. Canceled carries a reason and the server's errors,
 * which default to an empty list. FatalError carries a RefundFatalErrorReason and optional errors.
 * RetryableError says only whether the network or the server failed.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.refund.PaymentRefund

/** What the refund engine tells its parent: a final [Result], or an [Event] on the way. */
sealed class RefundEngineOutput {
  sealed class Result : RefundEngineOutput() {
    data class Finished(val result: PaymentRefund) : Result()

    data class Canceled(
      val reason: CanceledReason,
      val errors: List<Error> = emptyList(),
    ) : Result() {
      sealed class CanceledReason {
        data object UserCanceled : CanceledReason()
      }
    }
  }

  sealed class Event : RefundEngineOutput() {
    data class FatalError(
      val reason: RefundFatalErrorReason,
      val errors: List<Error> = emptyList(),
    ) : Event()

    data class RetryableError(val reason: RetryableErrorReason) : Event() {
      sealed class RetryableErrorReason {
        data object NetworkError : RetryableErrorReason()

        data object ServerError : RetryableErrorReason()
      }
    }
  }
}
