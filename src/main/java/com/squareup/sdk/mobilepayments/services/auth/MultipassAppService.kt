package com.squareup.sdk.mobilepayments.services.auth

import com.squareup.server.AcceptedResponse
import retrofit2.http.POST

/** Multipass, the server's sessions: ends the session the client's session header names. */
interface MultipassAppService {
  @POST("1.0/multipass/app/logout")
  fun logout(): AcceptedResponse<LogoutResponse>
}

data class LogoutResponse(val success: Boolean)
