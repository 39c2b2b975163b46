/*
 * Maps refund failure reasons to Android string resource IDs for EBT refund screens.
 * getEbtStringResource wraps the fatal-reason ID as a ResourceString, which RealRefundUiWorkflow
 * localizes into the failed-refund subtitle. Retryable reasons map instead to a pair of title and
 * message IDs.
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Event.RetryableError.RetryableErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Event.RetryableError.RetryableErrorReason.NetworkError
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Event.RetryableError.RetryableErrorReason.ServerError
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.Declined
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.EbtKeyFetchServerDenied
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.EbtMaxKeyFetchServerErrors
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.EbtMaxSwipeFailures
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.IllegalEbtCardEntry
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.InvalidRequestError
import com.squareup.sdk.mobilepayments.refund.engine.RefundFatalErrorReason.SdkInternalError
import com.squareup.ui.model.resources.ResourceString

/**
 * A helper that determines which screen resources to use for variety of EBT refund failures.
 */
internal object EBTRefundFailureResourceBuilder {

    /**
     * The when is an expression with no else branch, so the compiler requires a case for every
     * RefundFatalErrorReason. Adding a new reason will not compile until it gets a message here.
     */
    fun getEbtMessageStringId(reason: RefundFatalErrorReason): Int =
        when (reason) {
            is Declined -> R.string.mpsdk_refund_declined
            is EbtKeyFetchServerDenied -> R.string.mpsdk_ebt_key_denied_by_server
            is EbtMaxKeyFetchServerErrors -> R.string.mpsdk_ebt_key_max_server_errors
            is EbtMaxSwipeFailures -> R.string.mpsdk_ebt_key_max_failed_swipes
            is SdkInternalError -> R.string.mpsdk_sdk_internal_error
            is IllegalEbtCardEntry -> R.string.mpsdk_illegal_ebt_card_entry
            is InvalidRequestError -> R.string.mpsdk_invalid_request_error
        }

    /**
     * Wraps the ID from getEbtMessageStringId without resolving it; the caller picks the locale.
     * For example, a Declined reason yields ResourceString(R.string.mpsdk_refund_declined).
     */
    fun getEbtStringResource(reason: RefundFatalErrorReason): ResourceString =
        ResourceString(getEbtMessageStringId(reason))

    // Handle Retryable errors from the refund engine
    fun getEbtRetryableErrorTitleMessagePairIds(
        reason: RetryableErrorReason,
    ): Pair<Int, Int> =
        when (reason) {
            // Returns (title, message) with the title first, so callers read first for the title
            // and second for the body text. Both reasons are matched as plain values, with no type
            // check.
            ServerError -> R.string.server_error_title to R.string.server_error_message
            NetworkError -> R.string.network_error_title to R.string.network_error_message
        }
}
