/*
 * Handles the user's pick of an EMV application when a card offers several. The handler wraps the
 * updater in a SafeUpdater bound to ApplicationSelection. If the workflow has left that state, it
 * only logs the event as unsafe. Otherwise it resolves the event's index to an application, sends
 * a ChooseApplication action to the card interaction and moves the workflow to
 * AuthorizingWithCard.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.EmvApplication
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.ApplicationSelection
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority
import logcat.LogcatLogger

class ApplicationSelectedSafeEventHandler(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String,
  private val emvActionFactory: EmvActionFactory
) :
  (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater, Any?) -> Unit {

  override fun invoke(
    eventHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater,
    event: Any?
  ) {
    // The null branch covers any state other than ApplicationSelection, so a late or repeated pick
    // changes nothing.
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput,
          InPayment.ApplicationSelection>(ApplicationSelection::class.java, eventHandler)
        .takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
      else -> {

        // A non-Number event fails the cast, and the value is truncated toward zero before it is
        // used as an index.
        val applicationIndex = (event as Number).toInt()

        // For example, index 0 with applications [A, B] selects A. An index outside the list
        // throws instead of being ignored.
        val selectedApplications: EmvApplication =
          safeUpdater.currentState.applications[applicationIndex]
        val logger = LogcatLogger.logger
        if (logger.isLoggable(LogPriority.INFO)) {
          logger.log(LogPriority.INFO, "EmvWorkflow", "AuthorizingWithCard: Applications #$applicationIndex selected")
        }

        safeUpdater.currentState.emvPaymentInteraction
          .sendAction(EmvPaymentInteractionAction.ChooseApplication(selectedApplications))

        // The workflow leaves selection only after the choice has been sent, and it carries the
        // same interaction forward.
        safeUpdater.state = InPayment.AuthorizingWithCard(
          emvPaymentInteraction = safeUpdater.currentState.emvPaymentInteraction
        )
      }
    }
  }
}
