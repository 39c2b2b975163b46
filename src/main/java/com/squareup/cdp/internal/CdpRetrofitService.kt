/*
 * Retrofit implements this call: a POST of a MessageBatch to v1/batch under the base URL, with an
 * Authorization header and no response body.
 */
package com.squareup.cdp.internal

import com.squareup.cdp.internal.json.MessageBatch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The CDP server's batch upload. */
internal interface CdpRetrofitService {
  @POST("v1/batch")
  suspend fun uploadBatch(
    @Header("Authorization") authHeader: String,
    @Body body: MessageBatch
  ): Response<Unit>
}
