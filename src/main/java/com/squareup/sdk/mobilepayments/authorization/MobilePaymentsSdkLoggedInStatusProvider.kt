package com.squareup.sdk.mobilepayments.authorization

import io.reactivex.Observable

/** Tells whether the SDK is authorized (logged in), and for which location. */
interface MobilePaymentsSdkLoggedInStatusProvider {
  /** The current status first, then each change. */
  fun loggedInStatus(): Observable<LoggedInStatus>

  /** The authorized location's account (merchant, category, currency, country), or null when logged out. */
  fun accountInfo(): AccountInfo? = null

  sealed class LoggedInStatus {
    data class LoggedIn(
      val locationId: String,
      val locationName: String,
    ) : LoggedInStatus()

    data object LoggedOut : LoggedInStatus()
  }
}
