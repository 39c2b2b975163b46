/*
 * Moves an EMV payment into account selection when the reader offers several account types. The
 * action accepts any InPayment state through a SafeUpdater and logs a state outside InPayment as
 * unsafe. It then replaces the current state with AccountSelection, which holds the same payment
 * interaction and the given account list.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.PaymentAccountType
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AccountSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

class AskToSelectAccountSafePaymentAction(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String,
  private val accounts: List<PaymentAccountType>
) : (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    outputHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // The SafeUpdater is bound to the InPayment base type, so any in-payment substate counts as
    // safe.
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput, InPayment>(
        InPayment::class.java, outputHandler
      ).takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
      else -> {
        // This check runs only after the state check, so an empty list in an unsafe state is
        // logged rather than thrown; in a safe state it throws IllegalStateException.
        check(accounts.isNotEmpty()) { "Account options list is empty" }
        // The list stored here is what AccountSelectedSafeEventHandler later indexes into.
        safeUpdater.state = AccountSelection(
          emvPaymentInteraction = safeUpdater.currentState.emvPaymentInteraction,
          accounts = accounts
        )
      }
    }
  }
}
