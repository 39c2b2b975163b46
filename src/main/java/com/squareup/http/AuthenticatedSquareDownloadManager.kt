/*
 * Downloads synchronously with the injected OkHttpClient: execute blocks the calling thread, a
 * non-2xx answer throws IOException before the target is touched, and a success streams the body
 * into the file.
 */
package com.squareup.http

import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads with the authenticated client, so the session goes with each request. */
class AuthenticatedSquareDownloadManager @Inject constructor(
  private val client: OkHttpClient
) : SquareDownloadManager {
  override fun download(url: String, target: File) {
    // use closes the response on every path, including the throw.
    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
      if (!response.isSuccessful) throw IOException("Download of $url failed: HTTP ${response.code}")
      // Opening the stream truncates an existing file; use closes it even if copying fails.
      target.outputStream().use { response.body!!.byteStream().copyTo(it) }
    }
  }
}
