package com.squareup.http.interceptor

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Names the Connect API version that the app's request and response shapes follow. */
class ConnectVersionHeaderInterceptor @Inject constructor() : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response =
    chain.proceed(chain.request().newBuilder().header(HEADER, CONNECT_API_VERSION).build())

  companion object {
    const val HEADER = "Square-Version"
    const val CONNECT_API_VERSION = "2024-01-18"
  }
}
