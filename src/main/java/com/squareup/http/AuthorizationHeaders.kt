package com.squareup.http

/** Values of the Authorization header for the two kinds of session. */
object AuthorizationHeaders {
  /** A multipass session token. */
  fun authorizationHeaderValueFrom(sessionToken: String): String = "Session $sessionToken"

  /** An OAuth access token. */
  fun bearerAuthorizationHeaderValue(accessToken: String): String = "Bearer $accessToken"
}
