package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.CallbackReference
import com.squareup.sdk.mobilepayments.core.Result

/** Authorizes the SDK for a seller's location and reports the authorization state. */
interface AuthorizationManager {
  /** The current authorization state. */
  val authorizationState: AuthorizationState

  /**
   * Authorizes the SDK with an access token for the location [locationId]. The [callback] gets the
   * authorized location, or a failure with an [AuthorizeErrorCode].
   */
  fun authorize(
    accessToken: String,
    locationId: String,
    callback: Callback<Result<Location, AuthorizeErrorCode>>
  ): CallbackReference

  /** Ends the current authorization. */
  fun deauthorize()
}
