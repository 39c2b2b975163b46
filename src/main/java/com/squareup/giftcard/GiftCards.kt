package com.squareup.giftcard

import javax.inject.Inject
import shadow.com.squareup.Card

/** The gift cards the account's status names: card-number prefixes (BINs) and track 1 name data. */
interface GiftCardSettings {
  val giftCardBins: List<String>
  val giftCardTrack1Data: List<String>
}

/** Tells whether a card read on a reader may be a gift card rather than a payment card. */
class GiftCards @Inject constructor(
  private val giftCardSettings: GiftCardSettings
) {
  /** A Square gift card, or a card whose track 1 name is one the account's gift cards carry. */
  fun isPossiblyGiftCard(brand: Card.Brand, last4: String, name: String?): Boolean =
    brand == Card.Brand.SQUARE_GIFT_CARD ||
      (name != null && giftCardSettings.giftCardTrack1Data.any { it.isNotEmpty() && name.contains(it, ignoreCase = true) })
}
