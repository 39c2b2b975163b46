/*
 * Maps one swipe event from a card reader to the read-card workflow's output, run as the body of a
 * workflow action. A successful swipe becomes a swiped-card output holding the converted card, the
 * raw card bytes and a reader type derived from the card's input type. Bad swipes and swiped chip
 * cards become failed-swipe outputs with distinct reasons, and any other event sets no output.
 */
package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreader.CardreaderType
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.cdx.payment.toCardReaderType
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.workflow1.WorkflowAction

internal class RealReadCardWorkflowSwipeCard : (WorkflowAction<ReadCardProps, ReadCardState, ReadCardOutput>.Updater) -> Unit {

  private val swipeEvent: SwipeEvent

  constructor(swipeEvent: SwipeEvent) : super() {
    this.swipeEvent = swipeEvent
  }

  public override fun invoke(action: WorkflowAction<ReadCardProps, ReadCardState, ReadCardOutput>.Updater) {
    val event: SwipeEvent = this.swipeEvent
    if (event is SwipeEvent.SuccessfulSwipe) {
      val card: Card = event.cardSwipeData.card.toV2Card()
      val tag: ByteArray = event.cardData.toByteArray()
      val cardReaderType: CardreaderType? = event.cardSwipeData.card.inputType.toCardReaderType()
      // An input type with no matching reader type throws instead of emitting any output.
      if (cardReaderType == null) {
        throw IllegalStateException("Unknown reader type")
      }
      action.setOutput(ReadCardOutput.CardSwiped(card, tag, cardReaderType))
    } else if (event == SwipeEvent.FailedSwipe) {
      action.setOutput(ReadCardOutput.FailedAttemptToSwipe(ReadCardOutput.FailedAttemptToSwipe.Reason.BadSwipe))
    } else if (event == SwipeEvent.ChipCardSwiped) {
      action.setOutput(ReadCardOutput.FailedAttemptToSwipe(ReadCardOutput.FailedAttemptToSwipe.Reason.SwipedChipCard))
    }
  }
}
