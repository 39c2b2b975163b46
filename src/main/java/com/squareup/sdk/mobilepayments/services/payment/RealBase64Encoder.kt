/*
 * Backed by java.util.Base64. decode throws IllegalArgumentException for text that is not valid
 * Base64.
 */
package com.squareup.sdk.mobilepayments.services.payment

import java.util.Base64
import javax.inject.Inject

/** Standard Base64 (RFC 4648, with padding). */
class RealBase64Encoder @Inject constructor() : Base64Encoder {
  override fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

  override fun decode(text: String): ByteArray = Base64.getDecoder().decode(text)
}
