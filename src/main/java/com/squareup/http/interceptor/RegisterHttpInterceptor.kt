/*
 * Rewrites each outgoing OkHttp request with the shared header list and, when the phone reports an
 * operator name, adds an operator header, then sends the rebuilt request down the chain.
 */
package com.squareup.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/** Adds the headers that identify this device, and its network operator, to each request. */
class RegisterHttpInterceptor @Inject constructor(
  private val squareHeaders: RealSquareHeaders,
  private val telephony: Telephony,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val builder = chain.request().newBuilder()
    // header() replaces any earlier value of a name, so these headers override the request's own,
    // and a name listed twice keeps its last value.
    squareHeaders.createMutableHeaderList().forEach { builder.header(it.name, it.value) }
    telephony.getNetworkOperator().takeIf { it.isNotEmpty() }?.let {
      // The telephony name only decides whether the header is added; the value comes from
      // sanitizeNetworkOperator.
      builder.header(NETWORK_OPERATOR_HEADER, squareHeaders.sanitizeNetworkOperator())
    }
    return chain.proceed(builder.build())
  }

  companion object {
    const val NETWORK_OPERATOR_HEADER = "X-Network-Operator"
  }
}
