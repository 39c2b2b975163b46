/*
 * Describes every state a refund can be in as a sealed hierarchy, so a consumer can match on the
 * subtype exhaustively. States that need user input carry callbacks that send those actions back
 * to the engine.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.refund.PaymentRefund

sealed class RefundEngineRendering {
    /**
     * Because this is a data class, equality also compares the handler lambda, so two renderings
     * with the same attempts but new lambdas are not equal.
     */
    data class FetchingEncryptionKey(val attempts: Int, val cancelHandler: () -> Unit) : RefundEngineRendering()

    data class ReadyForSwipe(val attempts: Int, val cancelHandler: () -> Unit) : RefundEngineRendering()

    data class RefundPinEntryInProgress(
        val cancelHandler: () -> Unit,
        val clearHandler: () -> Unit,
        val digitHandler: (Int) -> Unit,
        val submitHandler: () -> Unit,
        val finalPinAttempt: Boolean = false,
    ) : RefundEngineRendering()

    data object Collecting : RefundEngineRendering()

    data object Processing : RefundEngineRendering()

    data class SuccessfulRefund(val refund: PaymentRefund) : RefundEngineRendering()

    data object RefundDataCollected : RefundEngineRendering()

    /**
     * retryHandler defaults to a no-op, so retrying does nothing unless a handler is supplied.
     */
    data class RetryableError(
        val reason: RetryableErrorReason,
        val cancelHandler: () -> Unit,
        val retryHandler: () -> Unit = {},
    ) : RefundEngineRendering() {
        sealed class RetryableErrorReason {
            data object NetworkError : RetryableErrorReason()

            data object ServerError : RetryableErrorReason()
        }
    }

    /**
     * Unlike RetryableError, this state offers only cancellation.
     */
    data class RefundFailed(
        val reason: RefundFatalErrorReason,
        val cancelHandler: () -> Unit,
    ) : RefundEngineRendering()
}
