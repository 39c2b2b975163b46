/*
 * Uploads a list of log strings as one message batch, sending basic auth built from the API key
 * with an empty password.
 */
package com.squareup.cdp.internal

import com.squareup.cdp.internal.json.MessageBatch
import com.squareup.logdriver.uploading.LogBatchUploader
import java.io.IOException
import okhttp3.Credentials

internal class CdpBatchUploader(
  private val service: CdpRetrofitService,
  private val authApiKey: String
) : LogBatchUploader<String> {

  override suspend fun upload(logs: List<String>): LogBatchUploader.Result {
    val batch = MessageBatch(messages = logs)
    val auth: String = Credentials.basic(authApiKey, "")
    val retval = try {
      service.uploadBatch(authHeader = auth, body = batch)
    } catch (e: IOException) {
      // I/O failures map to RETRY so the batch can be sent again; other exceptions propagate to
      // the caller.
      return LogBatchUploader.Result.RETRY
    }
    return retval.asUploadResult()
  }
}
