/*
 * Lists the ways a payment attempt can fail. Each case is a fixed subtype that passes an error
 * code, user and debug string resource ids, and optional error details up to
 * MobilePaymentsSdkFailureResult. Most cases are singleton data objects, while InvalidParameters
 * and PaymentCanceled are classes because they carry per-instance data. Every internal UsageError
 * subtype reports USAGE_ERROR and leaves errorMessageId at its -1 default. It builds its debug
 * text from a resource plus an optional suffix. All other subtypes pass both ids explicitly,
 * usually the same resource for both.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.res.Resources
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.core.MobilePaymentsSdkFailureResult
import com.squareup.sdk.mobilepayments.payment.PaymentErrorCode

/**
 * The result of a failed payment attempt.
 */
sealed class PaymentFailureResult(
    code: PaymentErrorCode,
    errorMessageId: Int = -1,
    debugMessageId: Int,
    errors: List<ErrorDetails> = listOf()
) : MobilePaymentsSdkFailureResult<PaymentErrorCode>(
    errorCode = code,
    errorMessageId = errorMessageId,
    debugMessageId = debugMessageId,
    errors = errors
) {
    //region Usage mistake errors
    internal sealed class UsageError(
        private val debugMessageResourceId: Int,
        private val additionalDebugString: String? = null
    ) : PaymentFailureResult(
        code = PaymentErrorCode.USAGE_ERROR,
        debugMessageId = debugMessageResourceId
    ) {
        /**
         * Appends the extra detail after one space only when it is non-null, and otherwise returns
         * the resource text unchanged. For example, InvalidParameters("amount must be positive")
         * yields the resource text followed by " amount must be positive".
         */
        override fun createDebugMessage(res: Resources) =
            res.getString(debugMessageResourceId) +
                (additionalDebugString?.let { " $it" } ?: "")

        /**
         * Singleton usage errors such as this one carry no extra detail, so their debug message is
         * exactly the resource string.
         */
        data object OfflineTransactionAmountExceeded : UsageError(
            R.string.mpsdk_offline_transaction_amount_exceeded_debug_message
        )

        data object OfflineStoredAmountExceeded : UsageError(
            R.string.mpsdk_offline_stored_amount_exceeded_debug_message
        )

        data object PaymentInProgress : UsageError(
            R.string.mpsdk_payment_in_progress_debug_message
        )

        /**
         * This is a class rather than an object because each instance holds its own detail string.
         * That string is appended to the invalid-network-parameters debug message. It is not a
         * data class, so two instances compare by reference.
         */
        class InvalidParameters(additionalDebugString: String) : UsageError(
            R.string.mpsdk_invalid_network_parameters_debug_message,
            additionalDebugString
        )

        data object MerchantNotOptedIntoOfflineProcessing : UsageError(
            R.string.mpsdk_merchant_not_opted_into_offline_processing_debug_message
        )

        data object NoPermissionLocation : UsageError(
            R.string.mpsdk_no_permission_location_debug_message
        )
    }
    //endregion

    //region Cancelled errors
    data object AccountSelectionCanceled : PaymentFailureResult(
        code = PaymentErrorCode.CANCELED,
        errorMessageId = R.string.mpsdk_canceled_message,
        debugMessageId = R.string.mpsdk_canceled_message
    )

    data object ApplicationSelectionCanceled : PaymentFailureResult(
        code = PaymentErrorCode.CANCELED,
        errorMessageId = R.string.mpsdk_canceled_message,
        debugMessageId = R.string.mpsdk_canceled_message
    )

    data object EbtAccountTypeEntryCanceled : PaymentFailureResult(
        code = PaymentErrorCode.CANCELED,
        errorMessageId = R.string.mpsdk_canceled_ebt_account_type_entry_message,
        debugMessageId = R.string.mpsdk_canceled_ebt_account_type_entry_message
    )

    /**
     * Reports the CANCELED code rather than TIMEOUT, so callers that branch on the code treat this
     * as a cancellation.
     */
    data object ManualCardEntryTimeout : PaymentFailureResult(
        code = PaymentErrorCode.CANCELED,
        errorMessageId = R.string.mpsdk_manual_card_entry_timeout_message,
        debugMessageId = R.string.mpsdk_manual_card_entry_timeout_message
    )

    data object PinEntryCanceled : PaymentFailureResult(
        code = PaymentErrorCode.CANCELED,
        errorMessageId = R.string.mpsdk_canceled_pin_entry_message,
        debugMessageId = R.string.mpsdk_canceled_pin_entry_message
    )

    /**
     * The only subtype that forwards ErrorDetails; every other one keeps the default empty list.
     */
    class PaymentCanceled(errors: List<ErrorDetails>) : PaymentFailureResult(
        code = PaymentErrorCode.CANCELED,
        errorMessageId = R.string.mpsdk_canceled_message,
        debugMessageId = R.string.mpsdk_canceled_message,
        errors = errors
    )
    //endregion

    //region Timeout errors
    data object NoInteractionTimeout : PaymentFailureResult(
        code = PaymentErrorCode.TIMEOUT,
        errorMessageId = R.string.mpsdk_no_interaction_timeout_message,
        debugMessageId = R.string.mpsdk_no_interaction_timeout_message
    )

    /**
     * One of only two cases here with separate user and debug resources; NotAuthorized is the
     * other.
     */
    data object NfcTimeout : PaymentFailureResult(
        code = PaymentErrorCode.TIMEOUT,
        errorMessageId = R.string.mpsdk_nfc_timeout_message,
        debugMessageId = R.string.mpsdk_nfc_timeout_debug_message
    )
    //endregion

    //region Other errors
    data object UnexpectedError : PaymentFailureResult(
        code = PaymentErrorCode.UNEXPECTED_ERROR,
        errorMessageId = R.string.mpsdk_unexpected_error_debug_message,
        debugMessageId = R.string.mpsdk_unexpected_error_debug_message
    )

    data object NotAuthorized : PaymentFailureResult(
        code = PaymentErrorCode.NOT_AUTHORIZED,
        errorMessageId = R.string.mpsdk_not_authorized_message,
        debugMessageId = R.string.mpsdk_not_authorized_debug_message
    )

    data object DeviceClockSkewed : PaymentFailureResult(
        code = PaymentErrorCode.DEVICE_CLOCK_SKEWED,
        errorMessageId = R.string.mpsdk_device_time_not_matching_server_time,
        debugMessageId = R.string.mpsdk_device_time_not_matching_server_time
    )

    /**
     * Reports LOCATION_SERVICES_DISABLED, which is distinct from the NoPermissionLocation usage
     * error that reports USAGE_ERROR.
     */
    data object LocationDisabled : PaymentFailureResult(
        code = PaymentErrorCode.LOCATION_SERVICES_DISABLED,
        errorMessageId = R.string.mpsdk_location_services_disabled_message,
        debugMessageId = R.string.mpsdk_location_services_disabled_message
    )
    //endregion
}
