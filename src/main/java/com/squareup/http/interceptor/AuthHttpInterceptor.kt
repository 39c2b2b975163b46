/*
 * OkHttp interceptor that reads the session token anew for each request and, when it is neither
 * null nor empty, sets Authorization to "Session <token>" before passing the request on.
 */
package com.squareup.http.interceptor

import com.squareup.http.AuthInterceptor
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.Response
import com.squareup.api.SessionToken

/** Sends the current session as `Authorization: Session <token>`; without a session, nothing. */
class AuthHttpInterceptor @Inject constructor(
  @SessionToken private val sessionTokenProvider: Provider<String?>
) : AuthInterceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val token = sessionTokenProvider.get()
    val request = if (token.isNullOrEmpty()) {
      chain.request()
    } else {
      // header replaces any Authorization value the request already carried rather than adding a
      // second one.
      chain.request().newBuilder().header("Authorization", "Session $token").build()
    }
    return chain.proceed(request)
  }
}
