package com.squareup.payment

import shadow.com.squareup.Card

/** Turns a card typed in into the encrypted card data a payment is created with. */
interface CardConverter {
  fun encryptedCardData(card: Card): ByteArray
}

/** The encrypted data of this card, as [converter] makes it. */
fun Card.extractBytes(converter: CardConverter): ByteArray = converter.encryptedCardData(this)
