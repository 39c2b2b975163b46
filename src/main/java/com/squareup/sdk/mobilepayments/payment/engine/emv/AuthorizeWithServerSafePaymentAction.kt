/*
 * Hands an EMV authorization request from the reader to server authorization while a payment is in
 * progress. The action checks through a SafeUpdater that the workflow is in some InPayment state,
 * and otherwise logs the event as unsafe. On the safe path it passes the updater, the current
 * payment interaction, the request, a payload built from the request and the idempotency-key flag
 * to EmvActionFactory.doAuthorizeWithServer. Any resulting state changes happen inside that call.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cdx.payment.PaymentInteractionEvent.Request
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

class AuthorizeWithServerSafePaymentAction(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String,
  private val emvActionFactory: EmvActionFactory,
  private val emvAuthRequest: Request.EmvAuthRequest,
  private val useFallbackIdempotencyKey: Boolean
) : (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater) -> Unit {

  override fun invoke(
    outputHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater
  ) {
    // Any InPayment substate passes, so this action does not require a particular step within the
    // payment.
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput, InPayment>(
        InPayment::class.java, outputHandler
      ).takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, outputHandler.state)
      else -> {
        // toPayload is reached through with(emvActionFactory) because it is called inside that
        // factory's scope. The request is passed both raw and as a payload.
        emvActionFactory.doAuthorizeWithServer(
          safeUpdater,
          safeUpdater.currentState.emvPaymentInteraction,
          emvAuthRequest,
          with(emvActionFactory) { emvAuthRequest.toPayload() },
          useFallbackIdempotencyKey
        )
      }
    }
  }
}
