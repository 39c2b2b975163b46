package com.squareup.payment

import com.google.gson.JsonObject
import com.squareup.payment.offline.QueueBertPublicKeyManager
import javax.inject.Inject
import shadow.com.squareup.Card

/**
 * Encrypts a keyed-in card for the server with the account's QueueBert payment key: the card's
 * number, expiry, verification code and postal code as JSON, in a JWE. Without a valid key there
 * is no card data to send, and this fails.
 */
class QueueBertCardConverter @Inject constructor(
  private val publicKeyManager: QueueBertPublicKeyManager
) : CardConverter {
  override fun encryptedCardData(card: Card): ByteArray {
    val encryptor = checkNotNull(publicKeyManager.getEncryptor()) { "No valid QueueBert key" }
    val json = JsonObject().apply {
      addProperty("number", card.pan.digits)
      addProperty("exp_month", card.expirationMonth)
      addProperty("exp_year", card.expirationYear)
      addProperty("cvv", card.verification)
      addProperty("postal_code", card.postalCode)
    }
    return encryptor.encrypt(json.toString().toByteArray()).toByteArray(Charsets.US_ASCII)
  }
}
