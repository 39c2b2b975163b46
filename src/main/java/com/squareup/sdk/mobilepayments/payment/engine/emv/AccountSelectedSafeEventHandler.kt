/*
 * Handles the user's pick from a list of payment accounts during an EMV payment. The handler
 * checks through a SafeUpdater that the workflow is still in AccountSelection, and otherwise only
 * logs the event as unsafe. On the safe path it resolves the index to an account and forwards that
 * choice to the card reader interaction. It then moves the workflow to AuthorizingWithCard.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.PaymentAccountType
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AccountSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.LogcatLogger

class AccountSelectedSafeEventHandler(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String,
  private val emvActionFactory: EmvActionFactory
) :
  (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater, Any?) -> Unit {

  override fun invoke(
    eventHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater,
    event: Any?
  ) {
    // takeIf turns an updater whose isSafe is false into null, which routes the event to the
    // logging branch; only the else branch may read currentState as an AccountSelection.
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput,
          InPayment.AccountSelection>(AccountSelection::class.java, eventHandler)
        .takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
      else -> {

        // The event must be a Number, or the cast throws; a fractional value is truncated, so 1.9
        // selects index 1.
        val accountIndex = (event as Number).toInt()

        // The index is not range-checked here, so with two accounts an index of 2 throws
        // IndexOutOfBoundsException.
        val selectedAccount: PaymentAccountType =
          safeUpdater.currentState.accounts[accountIndex]
        val logger = LogcatLogger.logger
        if (logger.isLoggable(LogPriority.INFO)) {
          logger.log(LogPriority.INFO, "EmvWorkflow", "AuthorizingWithCard: Account #$accountIndex selected")
        }

        // The chosen account goes to the reader before the state changes, and the new state reuses
        // the same interaction object.
        safeUpdater.currentState.emvPaymentInteraction
          .sendAction(EmvPaymentInteractionAction.ChooseAccount(selectedAccount))

        safeUpdater.state = InPayment.AuthorizingWithCard(
          emvPaymentInteraction = safeUpdater.currentState.emvPaymentInteraction
        )
      }
    }
  }
}
