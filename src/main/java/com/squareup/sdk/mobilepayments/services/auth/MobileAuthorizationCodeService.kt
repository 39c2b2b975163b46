package com.squareup.sdk.mobilepayments.services.auth

import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Connect server's mobile authorization codes: a seller's OAuth access token (sent by the
 * client's OAuth interceptor) and a location give a short-lived code that authorizes one device.
 */
interface MobileAuthorizationCodeService {
  @POST("mobile/authorization-code")
  fun createMobileAuthorizationCode(
    @Body request: CreateMobileAuthorizationCodeRequest
  ): AcceptedResponse<CreateMobileAuthorizationCodeResponse>
}

data class CreateMobileAuthorizationCodeRequest(val location_id: String)

data class CreateMobileAuthorizationCodeResponse(
  val authorization_code: String?,
  val expires_at: String?,
)
