package com.squareup.payment.offline

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import javax.inject.Inject
import okio.ByteString.Companion.encodeUtf8

/**
 * Encrypts an offline payment's payload for QueueBert with the account's current payment key, and
 * names the key, as QueueBert takes a stored payment.
 */
class RealQueuebertPaymentEncrypter @Inject constructor(
  private val publicKeyManager: QueueBertPublicKeyManager
) {
  /** The payment to upload, or null when there is no valid key to encrypt it with. */
  fun encrypt(payload: ByteArray): StoreAndForwardV2Payment? {
    val encryptor = publicKeyManager.getEncryptor() ?: return null
    return StoreAndForwardV2Payment(
      bletchley_key_id = encryptor.key.bletchleyKeyId,
      encrypted_payload = encryptor.encrypt(payload).encodeUtf8()
    )
  }
}
