package com.squareup.posencryption

import javax.crypto.SecretKey

/** Holds the keys that card data and PINs are encrypted with, fetching them from the server. */
interface HieroglyphKeyProvider {
  @Suppress("ClassName")
  enum class KEY_TYPE {
    PIN_KEY,
    HMAC_PIN_KEY,
    PAN_KEY,
    HMAC_PAN_KEY
  }

  /** Fetches the keys, blocking; [force] fetches even when the stored keys are still good. */
  fun fetchKeys(force: Boolean)

  /** When the key expires, in epoch milliseconds, or null when there is none. */
  fun getKeyExpiration(keyType: KEY_TYPE): Long?

  fun hasValidKey(keyType: KEY_TYPE): Boolean

  /** The key of [keyType] while it is valid, else null (a provider that only tracks expiry holds none). */
  fun getKey(keyType: KEY_TYPE): HieroglyphKey? = null
}

/** A key the server gave: its id on the server, the key, and when it expires (epoch milliseconds). */
class HieroglyphKey(val keyId: String, val secretKey: SecretKey, val expiresAtMillis: Long)
