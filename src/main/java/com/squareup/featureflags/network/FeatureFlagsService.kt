/*
 * Declares the two relay endpoints that flags are fetched from. Both post a GetFlagsRequest and
 * return an AcceptedResponse wrapping a GetFlagsResponse.
 */
package com.squareup.featureflags.network

import com.squareup.protos.feature.relay.flags.message.GetFlagsRequest
import com.squareup.protos.feature.relay.flags.message.GetFlagsResponse
import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The flags relay: one request carries every flag asked for, each with its target token. */
interface FeatureFlagsService {
  @POST("/services/squareup.feature.relay.flags.service.FlagsService/GetFlags")
  fun getFeatureFlags(@Body request: GetFlagsRequest): AcceptedResponse<GetFlagsResponse>

  /**
   * Unlike GetFlags, this call carries an Authorization header, and the caller supplies it as a
   * complete header value.
   */
  @POST("/services/squareup.feature.relay.flags.service.FlagsService/GetFlagsForSession")
  fun getFeatureFlagsForSession(
    @Header("Authorization") authorization: String,
    @Body request: GetFlagsRequest,
  ): AcceptedResponse<GetFlagsResponse>
}
