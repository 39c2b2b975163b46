package com.squareup.posencryption

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server that hands out the Hieroglyph keys, each wrapped (RSA-OAEP, SHA-256) with the public key that the
 * request sends, so that only this device can unwrap them.
 */
interface HieroglyphService {
  @POST("/1.0/hieroglyph/keys")
  fun fetchKeys(@Body request: HieroglyphKeysRequest): Call<HieroglyphKeysResponse>
}

/** [publicKey]: X.509 encoding, base64; [minesweeperTicket]: base64, when there is one. */
data class HieroglyphKeysRequest(
  val publicKey: String,
  val merchantToken: String?,
  val minesweeperTicket: String?
)

/** The keys, or why the server refuses them. */
data class HieroglyphKeysResponse(
  val keys: List<WrappedHieroglyphKey>?,
  val denial: HieroglyphKeyDenial?
)

/** [keyType]: a [HieroglyphKeyProvider.KEY_TYPE] name; [wrappedKey]: base64. */
data class WrappedHieroglyphKey(
  val keyType: String,
  val keyId: String,
  val wrappedKey: String,
  val expiresAtMillis: Long
)

data class HieroglyphKeyDenial(
  val uxHint: String?,
  val localizedTitle: String?,
  val localizedDescription: String?
)
