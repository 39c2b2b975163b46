package com.squareup.sdk.mobilepayments.cardreader

/** A way a reader takes a card. */
enum class CardEntryMethod {
  SWIPED,
  EMV,
  CONTACTLESS
}
