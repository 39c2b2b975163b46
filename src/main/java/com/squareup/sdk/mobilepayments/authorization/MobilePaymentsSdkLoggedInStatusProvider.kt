package com.squareup.sdk.mobilepayments.authorization

import io.reactivex.Observable

/** Tells whether the SDK is authorized (logged in), and for which location. */
interface MobilePaymentsSdkLoggedInStatusProvider {
  /** The current status first, then each change. */
  fun loggedInStatus(): Observable<LoggedInStatus>

  sealed class LoggedInStatus {
    data class LoggedIn(
      val locationId: String,
      val locationName: String,
    ) : LoggedInStatus()

    data object LoggedOut : LoggedInStatus()
  }
}
