/*
 * Turns a reader's card-action-required message into a retryable reader error, depending on the
 * EMV payment step. While the workflow waits for a card, only a UseChipReader message matters, and
 * it reports InsertionRequired. While authorizing with the card, it always reports
 * CardRemovedBeforeAuth. While completing with the card or authorizing with the server, it reports
 * CardRemovedBeforeAuth only if the card still had to be present. Any other state reports
 * CardRemovedBeforeAuth as well.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.StandardPaymentMessage.UseChipReader
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.CardActionRequired
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithCard
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.CompletingWithCard
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.WaitingForCard
import com.squareup.workflow1.WorkflowAction

internal class CardActionRequiredAction(
  private val message: CardActionRequired,
  private val emvActionFactory: EmvActionFactory
) : (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {
  override operator fun invoke(
    paymentAction: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // The smart-cast state is bound so each branch can read the fields of its own subtype.
    when (val state = paymentAction.state) {
      is WaitingForCard -> {
        // Other standard messages during WaitingForCard are ignored and show no error.
        if (message.standardMessage == UseChipReader) {
          emvActionFactory.doShowRetryableReaderError(
            paymentAction,
            RetryableReaderErrorReason.InsertionRequired
          )
        }
      }
      is AuthorizingWithCard -> {
        // No field is checked here, so removal during card authorization always raises an error.
        emvActionFactory.doShowRetryableReaderError(
          paymentAction,
          RetryableReaderErrorReason.CardRemovedBeforeAuth
        )
      }
      is CompletingWithCard -> {
        // When cardPresenceRequired is false, removing the card at this step is allowed and
        // nothing happens.
        if (state.cardPresenceRequired) {
          emvActionFactory.doShowRetryableReaderError(
            paymentAction,
            RetryableReaderErrorReason.CardRemovedBeforeAuth
          )
        }
      }
      is AuthorizingWithServer -> {
        // For server authorization the flag is read from the payload rather than the state itself.
        if (state.payload.cardPresenceRequired) {
          emvActionFactory.doShowRetryableReaderError(
            paymentAction,
            RetryableReaderErrorReason.CardRemovedBeforeAuth
          )
        }
      }
      else -> {
        // Any other state is treated as the card being removed before authorization.
        emvActionFactory.doShowRetryableReaderError(
          paymentAction,
          RetryableReaderErrorReason.CardRemovedBeforeAuth
        )
      }
    }
  }
}
