/*
 * Defines analytics events that record the simple class name of each refund engine or pin pad
 * output seen by RealRefundUiWorkflow. Each subclass fixes its event value, whose display string
 * is returned by value().
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

sealed class RefundUiWorkflowEvent(value: EventValue) :
  BaseMobilePaymentsSdkActionEvent(value) {

  data class PinPadOutputEvent(val output: String) :
    RefundUiWorkflowEvent(RefundUiWorkflowEventValue.EBT_PIN_PAD_OUTPUT)

  data class RefundEngineOutputEvent(val output: String) :
    RefundUiWorkflowEvent(RefundUiWorkflowEventValue.EBT_REFUND_ENGINE_OUTPUT)

  enum class RefundUiWorkflowEventValue(val value: String) : EventValue {
    EBT_REFUND_ENGINE_OUTPUT("EBT Refund Engine Output"),
    EBT_PIN_PAD_OUTPUT("EBT Pin Pad Output");

    /**
     * Returns the display string given to the constant, for example "EBT Pin Pad Output".
     */
    override fun value(): String = value
  }
}
