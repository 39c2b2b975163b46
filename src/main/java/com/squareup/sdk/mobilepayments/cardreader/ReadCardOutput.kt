package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreader.CardreaderType
import com.squareup.sdk.mobilepayments.payment.Card

/** What reading a card came to: the card read with its data from the reader, or a failed attempt. */
sealed class ReadCardOutput {
  /** A swiped card with its encrypted track data. */
  class CardSwiped(
    val card: Card,
    val cardBytes: ByteArray,
    val cardReaderType: CardreaderType,
  ) : ReadCardOutput()

  /** A dipped (chip) card with the reader's EMV data. */
  class CardDipped(
    val card: Card,
    val emvData: ByteArray,
    val cardReaderType: CardreaderType,
  ) : ReadCardOutput()

  /** A tapped (contactless) card with the reader's EMV data. */
  class CardTapped(
    val card: Card,
    val emvData: ByteArray,
    val cardReaderType: CardreaderType,
  ) : ReadCardOutput()

  /** A chip card was inserted in the reader. */
  class CardInserted(val cardReaderType: CardreaderType) : ReadCardOutput()

  data object CardRemoved : ReadCardOutput()

  data object MultipleInsertedCards : ReadCardOutput()

  data object FailedAttemptToTap : ReadCardOutput()

  data object FailedAttemptToDip : ReadCardOutput()

  data class FailedAttemptToSwipe(val reason: Reason) : ReadCardOutput() {
    enum class Reason {
      BadSwipe,
      SwipedChipCard
    }
  }
}
