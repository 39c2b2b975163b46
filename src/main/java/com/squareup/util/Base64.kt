package com.squareup.util

/** Base64 in the shape of Android's: [flags] as `android.util.Base64` takes them (URL_SAFE 8 picks the URL alphabet). */
object Base64 {
  const val DEFAULT = 0
  const val NO_WRAP = 2
  const val URL_SAFE = 8

  @JvmStatic
  fun decode(text: String?, flags: Int): ByteArray {
    val clean = (text ?: "").filterNot { it.isWhitespace() }
    return if (flags and URL_SAFE != 0) java.util.Base64.getUrlDecoder().decode(clean) else java.util.Base64.getDecoder().decode(clean)
  }
}
