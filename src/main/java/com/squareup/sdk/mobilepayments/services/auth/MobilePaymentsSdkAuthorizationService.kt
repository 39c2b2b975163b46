package com.squareup.sdk.mobilepayments.services.auth

import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Connect server's SDK authorization: a mobile authorization code, used once, becomes a
 * session of this device at the code's location.
 */
interface MobilePaymentsSdkAuthorizationService {
  @POST("mobile/reader-sdk/authorize")
  fun authorize(@Body request: AuthorizeRequest): AcceptedResponse<AuthorizeResponse>
}

data class AuthorizeRequest(
  val authorization_code: String,
  val application_id: String,
  val idempotency_key: String,
)

/** The session and the location it is for. */
data class AuthorizeResponse(
  val session_token: String,
  val merchant_id: String,
  val location_id: String,
  val location_name: String,
  val business_name: String,
  val mcc: Int,
  val currency_code: String,
  val country_code: String,
)
