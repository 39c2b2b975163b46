/*
 * Turns one payment-interaction event from a card reader into an output or state change for the
 * read-card workflow, run as the body of a workflow action. invoke first drops any stored Amex
 * payment interaction from state and then branches on the event's type. A generic-decline
 * termination that carries card data usually becomes a dipped-card output, but an Amex card read
 * with full-card props starts a one-cent transaction instead and stores the card description in
 * state. A later EMV auth request then reports that stored card as tapped or dipped and clears it.
 * Other failures and interruptions map to failed tap or dip outputs.
 */
package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreaders.Cardreader
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.logcat

internal class RealReadCardWorkflowListenForPaymentEvents : (WorkflowAction<ReadCardProps, ReadCardState, ReadCardOutput>.Updater) -> Unit {

  private val event: PaymentInteractionEvent
  private val workflow: RealReadCardWorkflow
  private val emvPaymentInteraction: EmvPaymentInteraction

  constructor(event: PaymentInteractionEvent, workflow: RealReadCardWorkflow, emvPaymentInteraction: EmvPaymentInteraction) : super() {
    this.event = event
    this.workflow = workflow
    this.emvPaymentInteraction = emvPaymentInteraction
  }

  public override fun invoke(action: WorkflowAction<ReadCardProps, ReadCardState, ReadCardOutput>.Updater) {
    action.logcat(LogPriority.DEBUG) { "ReadCardWorkflow card dip tap event: " + this.event }
    // Runs for every event before branching; the Amex branch below then replaces the whole state
    // rather than copying it.
    action.state = action.state.copy(amexPaymentInteraction = null)
    val event: PaymentInteractionEvent = this.event
    if (event is PaymentInteractionEvent.Result.PaymentTerminated) {
      val cardDescription: CardDescription? = event.cardDescription
      // A generic decline counts as a completed read only when it carries non-empty data and a
      // card description; a generic decline with empty data fails the NfcTimeout test below and
      // ends as FailedAttemptToDip.
      if (!event.data.isEmpty() && cardDescription != null && event.terminatedReason === PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason.GenericDecline) {
        if (this.workflow.isAmex(cardDescription) && action.props.requireFullCard) {
          // Amex cards need a one-cent transaction before the full card can be read.
          val interaction = this.workflow.startOneCentTransactionToReadAmexCard()
          // Storing the dipped description lets the EmvAuthRequest from the one-cent transaction
          // report this card rather than the request's own description.
          action.state = ReadCardState(true, interaction, amexDippedCardDescription = cardDescription)
        } else {
          val input: Cardreader? = this.emvPaymentInteraction.activeReader
          // The reader type comes from the interaction's active reader when there is one;
          // otherwise it comes from state, which must then hold a non-null type or the !! throws.
          var cardReaderType: CardreaderType? = if (input != null) this.workflow.getCardReaderType(input) else null
          val card: Card = cardDescription.toV2Card()
          val data: ByteArray = event.data.toByteArray()
          if (cardReaderType == null) {
            cardReaderType = action.state.activeCardReaderType!!
          }
          action.setOutput(ReadCardOutput.CardDipped(card, data, cardReaderType))
        }
      } else if (event.terminatedReason === PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason.NfcTimeout) {
        action.setOutput(ReadCardOutput.FailedAttemptToTap)
      } else {
        action.setOutput(ReadCardOutput.FailedAttemptToDip)
      }
    } else if (event is PaymentInteractionEvent.Request.EmvAuthRequest) {
      action.logcat(LogPriority.DEBUG) { "ReadCardWorkflow received EmvAuthRequest" }
      // A description stored by the Amex branch takes priority over the one the auth request
      // carries.
      val amexCardDescription: CardDescription? = action.state.amexDippedCardDescription
      val card: Card = if (amexCardDescription != null) amexCardDescription.toV2Card() else event.cardDescription.toV2Card()
      if (event.contactless) {
        val contactlessData: ByteArray = event.requestData.toByteArray()
        // With no active reader this stays null and the !! below throws, with no state-based
        // fallback as there is for terminations.
        val type: CardreaderType? = this.emvPaymentInteraction.activeReader?.let { reader ->
          this.workflow.getCardReaderType(reader)
        }
        action.setOutput(ReadCardOutput.CardTapped(card, contactlessData, type!!))
      } else {
        val chipData: ByteArray = event.requestData.toByteArray()
        val type: CardreaderType? = this.emvPaymentInteraction.activeReader?.let { reader ->
          this.workflow.getCardReaderType(reader)
        }
        action.setOutput(ReadCardOutput.CardDipped(card, chipData, type!!))
      }
      // Cleared after the output is set, so a later auth request uses its own card description
      // again.
      action.state = action.state.copy(amexDippedCardDescription = null)
    } else if (event is PaymentInteractionEvent.Request.CardActionRequired || event is InteractionEvent.FatalError.ErrorStartingInteraction || event is PaymentInteractionEvent.Request.AccountSelectionRequired || event is PaymentInteractionEvent.Request.PinRequest || event is InteractionEvent.FatalError.ReaderBecameUnavailable || event is PaymentInteractionEvent.Request.ApplicationSelectionRequired || event is PaymentInteractionEvent.Result.PaymentCanceled) {
      action.setOutput(ReadCardOutput.FailedAttemptToDip)
    } else if (event !is PaymentInteractionEvent.Result.PaymentApprovedByCard && event !is PaymentInteractionEvent.AccessiblePinTutorialVisibilityChanged && event !is PaymentInteractionEvent.Request.SwipePassthrough && event !is PaymentInteractionEvent.CardPresenceChanged && event !is PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe) {
      if (event is PaymentInteractionEvent.VasResponse) {
        throw NotImplementedError()
      } else if (event is PaymentInteractionEvent.Result.VasErrorResponse) {
        throw NotImplementedError()
      } else if (event == PaymentInteractionEvent.EcrKeyValidationFailed || event is PaymentInteractionEvent.EcrPanEncrypted || event is PaymentInteractionEvent.EcrPinEncrypted) {
      }
      event == PaymentInteractionEvent.Request.EcrPinRequest
    }
  }
}
