/*
 * Analytics action events for the e-money payment flow, as a sealed hierarchy over the shared base
 * action event. Each of the three data classes passes its fixed event name from the nested enum to
 * the base constructor, carries plain string fields, and overrides toString to print a short
 * labelled summary.
 */
package com.squareup.sdk.mobilepayments.payment.emoney

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

internal sealed class EmoneyActionEvent(value: EventValue) : BaseMobilePaymentsSdkActionEvent(value) {

  data class EmoneyAuthDataEvent(
    val state: String
  ) : EmoneyActionEvent(EmoneyActionEventValue.EMONEY_AUTH_DATA_EVENT) {
    override fun toString(): String = "EmoneyAuthDataEvent[state=$state]"
  }

  data class EmoneyNoActionEvent(
    val source_call: String,
    val state: String,
    val event: String

  ) : EmoneyActionEvent(EmoneyActionEventValue.NO_ACTION_EVENT) {
    /**
     * The printed labels are camelCase (sourceCall) while the properties themselves keep
     * snake_case names, so log text and property names differ.
     */
    override fun toString(): String =
      "NoActionEvent[sourceCall=$source_call, state=$state, event=$event]"
  }

  data class EmoneyStateTransitionEvent(
    val previous_state: String,
    val new_state: String,
    val transition_reason: String
  ) : EmoneyActionEvent(EmoneyActionEventValue.STATE_TRANSITION_EVENT) {
    override fun toString(): String =
      "StateTransitionEvent[previousState=$previous_state, newState=$new_state, " +
        "transitionReason=$transition_reason]"
  }

  /**
   * value() hands the base event the display name stored on each constant, which becomes the
   * recorded event name.
   */
  internal enum class EmoneyActionEventValue(val value: String) :
    EventValue {
    EMONEY_AUTH_DATA_EVENT("Emoney Authorization Request"),
    NO_ACTION_EVENT("Reader SDK2 No Action Event"),
    STATE_TRANSITION_EVENT("Reader SDK2 State Transition");

    override fun value(): String = value
  }
}
