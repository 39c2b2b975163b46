package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.core.Result

/** Logs the SDK in and out with the server. */
interface MobilePaymentsSdkAuthenticator {
  val isAuthorized: Boolean

  val isAuthorizationInProgress: Boolean

  /** Authorizes for [locationId] with a seller's OAuth [accessToken]; [onResult] gets the outcome. */
  fun authorize(
    accessToken: String,
    locationId: String,
    onResult: (Result<Location, AuthorizeErrorCode>) -> Unit
  )

  fun deauthorize()
}
