/*
 * Defines the closed set of authorization analytics events. Each event passes one fixed
 * MobilePaymentsSdkAuthorizationEventValue up to BaseMobilePaymentsSdkActionEvent as its
 * EventValue. Events with no details are data objects, while events that carry details are data
 * classes. The nested enum's value() supplies each event's display string.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthorizationEvent.MobilePaymentsSdkAuthorizationEventValue.*
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * Because the class is sealed, a when over these events in this module can cover every subclass
 * without an else branch.
 */
internal sealed class MobilePaymentsSdkAuthorizationEvent(
    value: EventValue
) : BaseMobilePaymentsSdkActionEvent(value) {

    /**
     * As a data object there is one instance, and it gets a readable toString and equals.
     */
    data object MobilePaymentsSdkLoginAttempt : MobilePaymentsSdkAuthorizationEvent(LOGIN_START)

    /**
     * The failure result is kept as a field, so two failures are equal only when their
     * AuthorizeFailureResult values are equal.
     */
    data class MobilePaymentsSdkLoginFailure(
        val failure: AuthorizeFailureResult
    ) : MobilePaymentsSdkAuthorizationEvent(LOGIN_FAIL)

    /**
     * All three fields are non-null strings, so a success event can only be built once location,
     * merchant and currency are known.
     */
    data class MobilePaymentsSdkLoginSuccess(
        val location_id: String, // Mx location id
        val merchant_id: String, // Mx merchant id
        val currency: String // Mx currency code
    ) : MobilePaymentsSdkAuthorizationEvent(LOGIN_SUCCESS)

    /**
     * Pairs the trigger of a background refresh with an expiration value, both compared by data
     * class equality.
     */
    data class MobilePaymentsSdkAccountStatusBackgroundRefreshRequested(
        val refreshReason: RefreshReason,
        val expirationMillis: Long
    ) : MobilePaymentsSdkAuthorizationEvent(ACCOUNT_STATUS_BACKGROUND_REFRESH_REQUESTED) {
        /**
         * Names the three triggers a background refresh request can report.
         */
        enum class RefreshReason {
            APP_STARTED,
            FORCE_REFRESH,
            PERIODIC_BACKGROUND_REFRESH
        }
    }

    data class MobilePaymentsSdkMobileCodeRequestFailed(
        val message: String
    ) : MobilePaymentsSdkAuthorizationEvent(MOBILE_CODE_REQUEST_FAILED)

    /**
     * This event and the next are separate outcomes of a background refresh request: a new start
     * versus one already in progress.
     */
    data object MobilePaymentsSdkAccountStatusBackgroundRefreshStarted :
        MobilePaymentsSdkAuthorizationEvent(ACCOUNT_STATUS_BACKGROUND_REFRESH_STARTED)

    data object MobilePaymentsSdkAccountStatusBackgroundRefreshAlreadyRunning :
        MobilePaymentsSdkAuthorizationEvent(
            ACCOUNT_STATUS_BACKGROUND_REFRESH_ALREADY_RUNNING
        )

    /**
     * Marks the account status request made during login, as distinct from the background refresh
     * events.
     */
    data object MobilePaymentsSdkLoginAccountStatusRequestStarted :
        MobilePaymentsSdkAuthorizationEvent(ACCOUNT_STATUS_LOGIN_REQUEST_STARTED)

    data object MobilePaymentsSdkLogout : MobilePaymentsSdkAuthorizationEvent(LOGOUT)

    /**
     * Failure and success events for the account status request use different enum values, and
     * only the success event carries an expiration.
     */
    data class MobilePaymentsSdkAccountStatusRequestFailed(
        val failure: AuthorizeFailureResult
    ) : MobilePaymentsSdkAuthorizationEvent(ACCOUNT_STATUS_REQUEST_FAILED)

    data class MobilePaymentsSdkAccountStatusRequestSuccess(
        val expirationMillis: Long
    ) : MobilePaymentsSdkAuthorizationEvent(ACCOUNT_STATUS_REQUEST_SUCCESS)

    data object MobilePaymentsSdkFeatureFlagsRequestFailed :
        MobilePaymentsSdkAuthorizationEvent(FEATURE_FLAGS_REQUEST_FAILED)

    /**
     * Invalid and bad merchant keys are reported as two distinct events with their own strings.
     */
    data object MobilePaymentsSdkInvalidMerchantKey :
        MobilePaymentsSdkAuthorizationEvent(INVALID_MERCHANT_KEY)

    data object MobilePaymentsSdkBadMerchantKey : MobilePaymentsSdkAuthorizationEvent(BAD_MERCHANT_KEY)

    enum class MobilePaymentsSdkAuthorizationEventValue(val value: String) : EventValue {
        LOGIN_START("Reader SDK Start Authorization"),
        LOGOUT("Reader SDK Authorization Deauthorized"),

        LOGIN_FAIL("Reader SDK Authorization Failure"),
        LOGIN_SUCCESS("Reader SDK Authorized"),

        ACCOUNT_STATUS_BACKGROUND_REFRESH_REQUESTED(
            "Reader SDK: Account Status: Background Refresh Requested"
        ),
        MOBILE_CODE_REQUEST_FAILED("Reader SDK: Mobile Auth Code: Request Failed"),
        ACCOUNT_STATUS_BACKGROUND_REFRESH_STARTED(
            "Reader SDK: Account Status: Background Refresh Started"
        ),
        ACCOUNT_STATUS_BACKGROUND_REFRESH_ALREADY_RUNNING(
            "Reader SDK: Account Status: Background Refresh is already running"
        ),

        ACCOUNT_STATUS_LOGIN_REQUEST_STARTED(
            value = "Reader SDK: Account Status: Request during Login Started"
        ),
        ACCOUNT_STATUS_REQUEST_FAILED("Reader SDK: Account Status: Request Failed"),
        FEATURE_FLAGS_REQUEST_FAILED("Reader SDK: GetFeatures: Request Failed"),
        ACCOUNT_STATUS_REQUEST_SUCCESS("Reader SDK: Account Status: Request Succeeded"),

        INVALID_MERCHANT_KEY("Reader SDK: Invalid or Expired Merchant Key"),
        BAD_MERCHANT_KEY("Reader SDK: Bad Merchant Key from Server");

        // Returns the constructor string, so LOGOUT.value() gives "Reader SDK Authorization
        // Deauthorized".
        override fun value(): String = value
    }
}
