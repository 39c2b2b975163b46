package com.squareup.pinpad.dialog

import com.squareup.cardreader.CardInfo

/**
 * What the PIN pad asks for: the card whose PIN it is (shown when known), whether the buyer may
 * skip the PIN, whether this is the last try the card allows, and whether the try before was
 * wrong.
 */
data class PinPadProps(
  val cardInfo: CardInfo?,
  val canSkip: Boolean,
  val finalPinAttempt: Boolean,
  val retryAfterIncorrectPin: Boolean,
)
