package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** The bank that issued a card, where the reader can tell it. */
@Serializable
enum class CardIssuerBank {
  BANK_UNKNOWN,
}
