package com.squareup.sdk.mobilepayments.authorization

import com.squareup.api.SessionToken
import com.squareup.http.AuthorizationHeaders
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the seller's OAuth access token as `Authorization: Bearer <token>` and, once the SDK has a
 * session, the session as [SESSION_HEADER]; an empty value is not sent.
 */
class MobilePaymentsSdkOAuthInterceptor @Inject constructor(
  @OAuthTokenPII private val oAuthToken: Provider<String>,
  @SessionToken private val sessionId: Provider<String>,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder().apply {
      oAuthToken.get().takeIf { it.isNotEmpty() }?.let {
        header("Authorization", AuthorizationHeaders.bearerAuthorizationHeaderValue(it))
      }
      sessionId.get().takeIf { it.isNotEmpty() }?.let { header(SESSION_HEADER, it) }
    }.build()
    return chain.proceed(request)
  }

  companion object {
    const val SESSION_HEADER = "X-Square-Session"
  }
}
