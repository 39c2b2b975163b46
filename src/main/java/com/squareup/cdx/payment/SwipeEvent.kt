/*
 * Represents the three outcomes of a swipe; only a success carries card data and its description.
 */
package com.squareup.cdx.payment

import com.squareup.cardreader.CardDescription
import com.squareup.util.Base64

sealed class SwipeEvent {
  data class SuccessfulSwipe(
    val cardSwipeData: CardSwipeData,
    val cardDescription: CardDescription
  ) : SwipeEvent() {
    /**
     * Decodes the card's Base64 track data once, on first access, then reuses the result.
     */
    val cardData: List<Byte> by lazy {
      Base64.decode(cardSwipeData.card.trackData, 2).asList()
    }
  }

  object FailedSwipe : SwipeEvent()

  object ChipCardSwiped : SwipeEvent()
}
