package com.squareup.sdk.mobilepayments.services.payment

/** Base64 for the card and EMV data the payment requests and answers carry. */
interface Base64Encoder {
  fun encode(bytes: ByteArray): String

  fun decode(text: String): ByteArray
}
