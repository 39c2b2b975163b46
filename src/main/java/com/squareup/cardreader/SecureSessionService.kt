package com.squareup.cardreader

import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server that a reader's secure session is made with (Retrofit, made by the authenticated
 * service creator): it answers each of the reader's messages.
 */
interface SecureSessionService {
  @POST("/1.0/cardreader/secure-session")
  fun send(@Body request: SecureSessionRequest): AcceptedResponse<SecureSessionResponse>
}

/** A message of the reader's, in base64. */
data class SecureSessionRequest(val reader_message: String)

/** The server's answer for the reader, in base64. */
data class SecureSessionResponse(val server_message: String)
