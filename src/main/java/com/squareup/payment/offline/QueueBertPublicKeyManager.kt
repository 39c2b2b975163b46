package com.squareup.payment.offline

import com.squareup.posencryption.JweEncryptor
import mortar.Scoped

/** Gives the encryptors for offline payments, made from the account's QueueBert public keys. */
interface QueueBertPublicKeyManager : Scoped {
  /** The encryptor for payments, or null when there is no valid key. */
  fun getEncryptor(): JweEncryptor<ParsedStoreAndForwardKey>?

  /** The encryptor for bills, or null when there is no valid key. */
  fun getBillEncryptor(): JweEncryptor<ParsedStoreAndForwardKey>?

  /** Forgets the keys (on log-out). */
  fun clearKeys()
}
