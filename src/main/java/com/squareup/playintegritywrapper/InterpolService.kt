package com.squareup.playintegritywrapper

import com.squareup.protos.interpol.service.Service
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The Interpol attestation service. */
interface InterpolService {
  /** Asks for the nonce that the next attestation must be bound to. */
  @POST("services/squareup.interpol.service.InterpolService/Challenge")
  suspend fun challenge(@Body request: Service.ChallengeRequest): Response<Service.ChallengeResponse>
}
