/*
 * Builds successful swipe events and maps between reader types and swiped-card input types.
 * createSuccessfulSwipe Base64-encodes the raw track bytes and fills a Card from the description.
 * The card's input type comes from the reader type. The two mappings are not inverses: T2B and T3A
 * become T2's input type, which maps back only to T2.
 */
package com.squareup.cdx.payment

import com.squareup.Pan
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.brand
import com.squareup.cardreader.issuerBank
import com.squareup.cardreader.CardreaderType
import com.squareup.squarewave.util.Base64

import shadow.com.squareup.Card

fun createSuccessfulSwipe(
  data: List<Byte>,
  cardDescription: CardDescription,
  readerType: CardreaderType
): SwipeEvent.SuccessfulSwipe {
  // Stored as text; SuccessfulSwipe.cardData decodes it back into bytes.
  val trackDataBytes = String(Base64.encode(data.toByteArray()))
  // Unsupported reader types throw IllegalStateException here, before any card is built.
  val card = Card.Builder()
      .inputType(readerType.toSwipedCardInputType())
      .trackData(trackDataBytes)
      .pan(Pan.fromUnmaskedDigits(cardDescription.last4))
      .name(cardDescription.name)
      .brand(cardDescription.brand)
      .expirationYear(cardDescription.expirationYear)
      .expirationMonth(cardDescription.expirationMonth)
      .issuerIdNumber(cardDescription.issuerIdNumber)
      .issuerBank(cardDescription.issuerBank).build()!!
  return SwipeEvent.SuccessfulSwipe(CardSwipeData(card), cardDescription)
}

fun CardreaderType.toSwipedCardInputType(): Card.InputType {
  return when (this) {
    CardreaderType.X2, CardreaderType.X2B -> Card.InputType.X2_ENCRYPTED_TRACK
    CardreaderType.T2, CardreaderType.T2B, CardreaderType.T3A -> Card.InputType.T2_ENCRYPTED_TRACK
    CardreaderType.R6 -> Card.InputType.R6_ENCRYPTED_TRACK
    // Listing every remaining type instead of using else keeps the when exhaustive, so a new enum
    // value fails to compile.
    CardreaderType.R4,
    CardreaderType.R41,
    CardreaderType.R42,
    CardreaderType.R12,
    CardreaderType.R12C,
    CardreaderType.R12D,
    CardreaderType.ECR,
    CardreaderType.UNKNOWN_OR_NOT_SUPPORTED -> throw IllegalStateException(
        "Reader type $this not supported for LCR swipe messages"
    )
  }
}

fun Card.InputType.toCardReaderType(): CardreaderType? {
  return when (this) {
    Card.InputType.X2_ENCRYPTED_TRACK -> CardreaderType.X2
    Card.InputType.T2_ENCRYPTED_TRACK -> CardreaderType.T2
    Card.InputType.R6_ENCRYPTED_TRACK -> CardreaderType.R6
    // R4 maps back even though toSwipedCardInputType rejects R4, and any other input type yields
    // null.
    Card.InputType.R4_ENCRYPTED_TRACK -> CardreaderType.R4
    else -> null
  }
}
