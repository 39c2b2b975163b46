/*
 * Models each way authorization can fail as a closed set of singletons, plus one class carrying an
 * HTTP status. Each subtype fixes an AuthorizeErrorCode and string resource ids, which the base
 * failure result receives. The network case carries both a seller message and a debug message,
 * while every usage error carries only a debug message.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.core.MobilePaymentsSdkFailureResult

/**
 * errorMessageId defaults to -1, and UsageError never overrides it, so LoginNoNetwork is the only
 * subtype that supplies a seller message resource.
 */
sealed class AuthorizeFailureResult(
    code: AuthorizeErrorCode,
    errorMessageId: Int = -1,
    debugMessageId: Int,
) : MobilePaymentsSdkFailureResult<AuthorizeErrorCode>(code, errorMessageId, debugMessageId) {
    data object LoginNoNetwork : AuthorizeFailureResult(
        code = AuthorizeErrorCode.NO_NETWORK,
        errorMessageId = R.string.seller_message_no_network,
        debugMessageId = R.string.debug_message_authorize_no_network,
    )

    /**
     * Pins the code to USAGE_ERROR, so isUsageError is true for every subtype here.
     */
    sealed class UsageError(
        debugMessageResourceId: Int,
    ) : AuthorizeFailureResult(
        code = AuthorizeErrorCode.USAGE_ERROR,
        debugMessageId = debugMessageResourceId,
    ) {
        data object CodeAlreadyUsed : UsageError(R.string.debug_message_unexpected)

        data object DeviceAlreadyAuthorized :
            UsageError(R.string.debug_message_already_authorized)

        data object DeviceTimeDoesNotMatchServerTime :
            UsageError(R.string.debug_message_device_time_not_matching_server_time)

        data object EmptyLocation :
            UsageError(R.string.debug_message_empty_location_id)

        data object InvalidCode : UsageError(R.string.debug_message_unexpected)

        data object ExpiredCode :
            UsageError(R.string.debug_message_unexpected)

        data object EmptyToken :
            UsageError(R.string.debug_message_empty_oauth_token)

        data object InvalidOauthToken :
            UsageError(R.string.debug_message_empty_oauth_token)

        data object BadLocation :
            UsageError(R.string.debug_message_bad_location)

        data object LoginNoServer :
            UsageError(R.string.debug_message_unexpected)

        data object AlreadyInProgress :
            UsageError(R.string.debug_message_authorize_already_in_progress)

        data object MobileAuthCodeUnexpectedHttpError :
            UsageError(R.string.debug_message_unexpected)

        /**
         * statusCode defaults to -1 when no HTTP status is given; like several other subtypes,
         * this one shares the generic unexpected debug message.
         */
        data class LoginUnexpectedHttpError(val statusCode: Int = -1) : UsageError(R.string.debug_message_unexpected)
    }
}
