package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.posencryption.HieroglyphPinData

/**
 * A card read at the device named as one source id: what a refund sends as its destination.
 */
sealed class PaymentSource {
  /**
   * A swiped card: Base64 of "SWIPE|reader|card data (Base64)|encrypted PIN (JWE)|EBT account",
   * empty where a part is missing.
   */
  class SwipedCardSource(
    private val base64Encoder: Base64Encoder,
    private val readerType: ReaderType,
  ) : PaymentSource() {
    fun toBase64String(
      data: ByteArray,
      pin: HieroglyphPinData?,
      ebtAccountType: CreatePaymentParameters.EbtAccountType?,
    ): String {
      val parts = listOf(
        "SWIPE",
        readerType.name,
        base64Encoder.encode(data),
        pin?.jwe.orEmpty(),
        ebtAccountType?.name.orEmpty(),
      )
      return base64Encoder.encode(parts.joinToString("|").toByteArray(Charsets.UTF_8))
    }
  }
}
