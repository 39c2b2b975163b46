/*
 * Adds one selected PIN digit to the PIN being entered on the terminal. A SafeUpdater limits the
 * update to the EcrPinEntry state, and any other state is only logged. On the safe path the digit
 * is appended to a new value, the previous digits are wiped and the state is copied with the new
 * digits.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.EcrPinEntry
import com.squareup.sdk.mobilepayments.payment.engine.zeroize
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow1.WorkflowAction

class EcrPinDigitSelectedSafeEventHandler(
  private val workflowActionFactory: WorkflowActionFactory,
  private val name: String
) :
  (WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater, Any?) -> Unit {

  override fun invoke(
    eventHandler: WorkflowAction<PaymentEngineProperties.CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater,
    event: Any?
  ) {
    when (val safeUpdater =
      WorkflowActionFactory.SafeUpdater<EmvWorkflowState, EmvWorkflowOutput,
          InPayment.EcrPinEntry>(EcrPinEntry::class.java, eventHandler)
        .takeIf { it.isSafe }
    ) {
      null ->
        workflowActionFactory.logUnsafeEvent(name, eventHandler.state)
      else -> {
        // The event must be a Number. toByte keeps only the low eight bits, so 7 stays 7 while 300
        // becomes 44.
        val selectedDigit: Byte = (event as Number).toInt().toByte()
        // For example, digits [1, 2] with selection 3 give [1, 2, 3].
        val updatedPinDigits = safeUpdater.currentState.pinDigits + selectedDigit

        // `zeroize` old `pinDigits` after using it for creating new `pinDigits`
        zeroize(safeUpdater.currentState.pinDigits)

        // copy keeps every other EcrPinEntry field and replaces only pinDigits.
        safeUpdater.state = safeUpdater.currentState.copy(
          pinDigits = updatedPinDigits
        )
      }
    }
  }
}
