package com.squareup.settings

/**
 * The public key that offline (store-and-forward) payments are encrypted for: its Bletchley key id,
 * its ISO-8601 [expiration] and its X.509 certificate in base64.
 */
data class QueueBertStoreAndForwardKey(
  val bletchley_key_id: String?,
  val expiration: String?,
  val raw_certificate: String?
)
