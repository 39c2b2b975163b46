package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** The brand of a card as the reader reports it. */
@Serializable
enum class CardBrand {
  UNKNOWN_BRAND,
  VISA,
  MASTERCARD,
  AMERICAN_EXPRESS,
  DISCOVER,
  DISCOVER_DINERS,
  JCB,
  UNION_PAY,
  INTERAC,
  EFTPOS,
  FELICA,
  SQUARE_GIFT_CARD,
  EBT,
}
