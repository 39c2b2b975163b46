package com.squareup.sdk.mobilepayments.authorization

/**
 * @property isAuthorized Whether the SDK is authorized for a location.
 * @property isAuthorizationInProgress Whether an authorize call is still running.
 */
data class AuthorizationState(
  val isAuthorized: Boolean,
  val isAuthorizationInProgress: Boolean
)
