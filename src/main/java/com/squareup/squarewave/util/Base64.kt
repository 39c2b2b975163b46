package com.squareup.squarewave.util

/** Base64 (standard alphabet, padded, no line breaks) of the swipe decoder's data. */
object Base64 {
  @JvmStatic
  fun encode(data: ByteArray): ByteArray = java.util.Base64.getEncoder().encode(data)
}
