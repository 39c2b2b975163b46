package com.squareup.payment.offline

import com.squareup.posencryption.JweEncryptor
import com.squareup.util.Clock

/** A QueueBert public key read from the account status: its id, certificate and expiry. */
class ParsedStoreAndForwardKey(
  private val clock: Clock,
  val bletchleyKeyId: String?,
  val certificate: ByteArray,
  val expirationMs: Long
) {
  val isExpired: Boolean get() = clock.currentTimeMillis >= expirationMs

  companion object {
    @JvmField
    val ADAPTER = object : JweEncryptor.KeyAdapter<ParsedStoreAndForwardKey> {
      override fun certificate(key: ParsedStoreAndForwardKey) = key.certificate
      override fun isExpired(key: ParsedStoreAndForwardKey) = key.isExpired
    }
  }
}
