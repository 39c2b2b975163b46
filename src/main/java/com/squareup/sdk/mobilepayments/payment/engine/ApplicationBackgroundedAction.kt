/*
 * Turns a change in the app's lifecycle during an in-progress payment into a workflow action for
 * the payment engine, using the engine's action factory to build a cancel.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.workflow1.WorkflowAction

internal class ApplicationBackgroundedAction(
  private val inPaymentState: PaymentEngineState.InPayment,
  private val engine: RealPaymentEngine
) : (ApplicationStateObserver.State) -> WorkflowAction<
  PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput
  > {
  override fun invoke(
    newState: ApplicationStateObserver.State
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> =
    if (newState == ApplicationStateObserver.State.PAUSED && inPaymentState.isCancelable) {
      engine.actionFactory.cancelPayment(
        PaymentEngineOutput.Result.Canceled.CanceledReason.ApplicationBackgrounded
      )
    } else {
      WorkflowAction.noAction()
    }
}
