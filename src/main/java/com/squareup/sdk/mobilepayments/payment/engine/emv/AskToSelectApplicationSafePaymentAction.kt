/*
 * Moves an EMV payment into application selection when the card presents several applications. A
 * SafeUpdater bound to InPayment guards the change, and any other state is only logged. On the
 * safe path the action requires a non-empty list, then replaces the state with
 * ApplicationSelection, which carries the current interaction and the options.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.EmvApplication
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.ApplicationSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

class AskToSelectApplicationSafePaymentAction(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String,
  private val applications: List<EmvApplication>
) : (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    outputHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // Because the SafeUpdater is bound to the base InPayment type, every in-payment substate
    // passes this guard.
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput, InPayment>(
        InPayment::class.java, outputHandler
      ).takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
      else -> {
        // An empty list fails here with IllegalStateException instead of producing a selection
        // state with nothing to pick.
        check(applications.isNotEmpty()) { "Application options list is empty" }
        // ApplicationSelectedSafeEventHandler resolves the user's index against these
        // applications.
        safeUpdater.state = ApplicationSelection(
          emvPaymentInteraction = safeUpdater.currentState.emvPaymentInteraction,
          applications = applications
        )
      }
    }
  }
}
