/*
 * Interceptor that gzips each outgoing request body, sets Content-Encoding: gzip and keeps method
 * and content type; requests with no body or an existing Content-Encoding pass unchanged.
 */
package com.squareup.http.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import javax.inject.Inject

/** Compresses request bodies with gzip, unless the request already names an encoding. */
class GzipRequestInterceptor @Inject constructor() : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val body = request.body
    if (body == null || request.header("Content-Encoding") != null) return chain.proceed(request)
    return chain.proceed(
      request.newBuilder()
        .header("Content-Encoding", "gzip")
        .method(request.method, gzip(body))
        .build()
    )
  }

  private fun gzip(body: RequestBody): RequestBody = object : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    // -1 marks the length unknown, since the compressed size is known only after writing; OkHttp
    // then sends the body chunked.
    override fun contentLength(): Long = -1

    override fun writeTo(sink: BufferedSink) {
      // Closing the gzip sink via use writes the gzip trailer; without it the stream would be
      // incomplete.
      GzipSink(sink).buffer().use(body::writeTo)
    }
  }
}
