package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowActionEvent.EmvWorkflowActionEventValue.EMV_WORKFLOW_ACTION_IN_WRONG_STATE
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowActionEvent.EmvWorkflowActionEventValue.EMV_WORKFLOW_EMV_MESSAGE_RECEIVED
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowActionEvent.EmvWorkflowActionEventValue.EMV_WORKFLOW_RENDER
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowActionEvent.EmvWorkflowActionEventValue.EMV_WORKFLOW_RETRYABLE_NETWORK_ERROR
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowActionEvent.EmvWorkflowActionEventValue.EMV_WORKFLOW_UNEXPECTED_EVENT
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowActionEvent.EmvWorkflowActionEventValue.EMV_WORKFLOW_VAS_PAYMENT_REQUEST
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * Action events related to the EMV workflow.
 *
 * @param value the action event values.
 */
internal sealed class EmvWorkflowActionEvent (
  value: EventValue
) : BaseMobilePaymentsSdkActionEvent(value) {

  /**
   * Gets enum's value.
   *
   * @param value the given value.
   */
  enum class EmvWorkflowActionEventValue(val value: String): EventValue {
    /**
     * Each constant is passed by exactly one subclass below, so every instance of that subclass
     * carries the same value. The data-class fields hold the per-event details. A new event kind
     * needs both a constant and a subclass.
     */
    EMV_WORKFLOW_ACTION_IN_WRONG_STATE("EmvWorkflow Received an action inside wrong state"),
    EMV_WORKFLOW_EMV_MESSAGE_RECEIVED("EmvWorkflow EMV Message Received"),
    EMV_WORKFLOW_RENDER("EmvWorkflow Render"),
    EMV_WORKFLOW_RETRYABLE_NETWORK_ERROR("EmvWorkflow Retryable Network Error"),
    EMV_WORKFLOW_UNEXPECTED_EVENT("EmvWorkflow Unexpected Event"),
    /**
     * The semicolon ends the constant list. Kotlin requires it because the enum declares a member
     * after it.
     */
    EMV_WORKFLOW_VAS_PAYMENT_REQUEST("EmvWorkflow Received a request to start VAS payment");

    /**
     * Returns the constructor text rather than the constant name, so editing a string changes the
     * reported value while code references stay the same. Two constants with equal text would be
     * indistinguishable through EventValue.
     */
    override fun value(): String = value
  }

  /**
   * An incoming action for a card, but the card workflow is in the incorrect state.
   *
   * @param action_name name of the action.
   * @param state_name name of the state.
   */
  data class ActionInWrongStateEvent(
    val action_name: String,
    val state_name: String
  ) : EmvWorkflowActionEvent(EMV_WORKFLOW_ACTION_IN_WRONG_STATE)

  /**
   * EMV Messages received from outside.
   *
   * @param message name of the message.
   */
  data class EmvMessageReceivedEvent(
    val message: String
  ) : EmvWorkflowActionEvent(EMV_WORKFLOW_EMV_MESSAGE_RECEIVED)

  /**
   * Specific case when the state changes.
   *
   * @param state name of the state.
   */
  data class EmvWorkflowRenderEvent(
    val state: String
  ) : EmvWorkflowActionEvent(EMV_WORKFLOW_RENDER)

  /**
   * Retryable network errors.
   *
   * @param reason reason for the error.
   */
  data class RetryableNetworkErrorEvent(
    val reason: String,
  ) : EmvWorkflowActionEvent(EMV_WORKFLOW_RETRYABLE_NETWORK_ERROR)

  /**
   * [UnexpectedNonFatalEvent]s shouldn't occur.
   *
   * @param tag tag of the event.
   * @param message message that describes the attributes of the event.
   */
  data class UnexpectedNonFatalEvent(
    val tag: String,
    val message: String
  ) : EmvWorkflowActionEvent(EMV_WORKFLOW_UNEXPECTED_EVENT)

  /**
   * VAS related payment request.
   *
   * @param state name of the state.
   */
  data class VasPaymentRequestEvent(
    val state: String ,
  ) : EmvWorkflowActionEvent(EMV_WORKFLOW_VAS_PAYMENT_REQUEST)
}
