/*
 * Defines the analytics action events the refund engine logs. Each event is a data class that
 * carries one string, either a state or an output, and passes its enum entry to the shared base
 * class. The enum satisfies EventValue by returning its display string from value().
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

sealed class RefundEngineActionEvent(eventValue: RefundEngineActionEventValue) :
  BaseMobilePaymentsSdkActionEvent(eventValue) {

  data class DestinationWorkflowRenderEvent(val state: String) :
    RefundEngineActionEvent(RefundEngineActionEventValue.EBT_DESTINATION_RENDER)

  data class HieroglyphKeyOutputEvent(val output: String) :
    RefundEngineActionEvent(RefundEngineActionEventValue.EBT_HIEROGLYPH_OUTPUT)

  data class ReadCardOutputEvent(val output: String) :
    RefundEngineActionEvent(RefundEngineActionEventValue.EBT_DESTINATION_CARD_READ)

  /**
   * Each entry is used by exactly one event subclass. Its string is the name that value() hands to
   * the analytics base.
   */
  enum class RefundEngineActionEventValue(val value: String) : EventValue {
    EBT_DESTINATION_RENDER("EBT Destination Render"),
    EBT_DESTINATION_CARD_READ("EBT Destination Card Read"),
    EBT_HIEROGLYPH_OUTPUT("EBT Hieroglyph Output"),
    EBT_REFUND_ENGINE_RENDER("EBT Refund Engine Render"),
    EBT_REFUND_ENGINE_INITIAL_STATE("EBT Refund Engine Initial State");

    override fun value(): String {
      return value
    }
  }

  data class RefundEngineInitialStateEvent(val state: String) :
    RefundEngineActionEvent(RefundEngineActionEventValue.EBT_REFUND_ENGINE_INITIAL_STATE)

  data class RefundEngineRenderEvent(val state: String) :
    RefundEngineActionEvent(RefundEngineActionEventValue.EBT_REFUND_ENGINE_RENDER)
}
