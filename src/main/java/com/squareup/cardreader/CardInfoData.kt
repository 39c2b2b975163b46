package com.squareup.cardreader

/** What the buyer sees of the card a PIN is asked for. */
data class CardInfo(
  val brand: CardBrand,
  val last4: String,
  val name: String?,
  val expirationMonth: String?,
  val expirationYear: String?,
)
