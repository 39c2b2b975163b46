/*
 * Uploads batches of logs and maps HTTP responses to an upload outcome.
 */
package com.squareup.logdriver.uploading

import retrofit2.Response

interface LogBatchUploader<in T> {
  enum class Result {
    SUCCESS, RETRY, FAILURE
  }

  suspend fun upload(logs: List<T>): Result

  fun <T> Response<T>.asUploadResult(): Result {
    val statusCode = raw().code

    // Checked before isSuccessful: any 5xx, 429 or 499 gives RETRY; for example, 404 falls through
    // to FAILURE.
    return if (statusCode in 500..599 || statusCode in listOf(429, 499)) {
      Result.RETRY
    } else if (this.isSuccessful) {
      Result.SUCCESS
    } else {
      Result.FAILURE
    }
  }
}
