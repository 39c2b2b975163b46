/*
 * Handles submission of the entered PIN during an EMV payment. A SafeUpdater bound to PinEntry
 * guards the event, and other states are only logged. On the safe path it tells the card
 * interaction to submit the PIN block. It then moves the workflow to ScaAwaitingEmvAuthRequestData
 * when the state's useFallbackIdempotencyKey flag is set, and to AuthorizingWithCard otherwise.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.PinEntry
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.LogcatLogger

/**
 * Unlike the selection handlers, this takes no event value, since submission needs nothing but the
 * PinEntry state.
 */
class EmvPinSubmittedSafeEventHandler(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String,
  private val emvActionFactory: EmvActionFactory
) : (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    eventHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput,
          InPayment.PinEntry>(PinEntry::class.java, eventHandler)
        .takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
      else -> {
        val logger = LogcatLogger.logger
        if (logger.isLoggable(LogPriority.INFO)) {
          logger.log(LogPriority.INFO, "EmvWorkflow", "AuthorizingWithCard: PIN block submitted")
        }

        // SubmitPinBlock carries no data, so the PIN itself is not passed through this handler.
        safeUpdater.currentState.emvPaymentInteraction
          .sendAction(EmvPaymentInteractionAction.SubmitPinBlock)

        // Both target states keep the same emvPaymentInteraction, so the reader session continues
        // unchanged.
        safeUpdater.state = if (safeUpdater.currentState.useFallbackIdempotencyKey) {
          InPayment.ScaAwaitingEmvAuthRequestData(safeUpdater.currentState.emvPaymentInteraction)
        } else {
          InPayment.AuthorizingWithCard(safeUpdater.currentState.emvPaymentInteraction)
        }
      }
    }
  }
}
