/*
 * Defines analytics action events for callbacks being added, cleared and called. Each nested data
 * class hands a fixed CallbackEventValue to BaseMobilePaymentsSdkActionEvent, and that constant's
 * value() supplies the event's text.
 */
package com.squareup.sdk.mobilepayments.core.analytics

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

// This class serves as a schema for events related to adding, clearing, and calling callbacks.
sealed class CallbackEvent private constructor(value: EventValue) :
    BaseMobilePaymentsSdkActionEvent(value) {

  /**
   * Only these three nested classes can extend the sealed parent, because its constructor is
   * private.
   */
  data class CallbackSetEvent(
      val name: String,
      val added: String
  ) : CallbackEvent(CallbackEventValue.ADD_CALLBACK)

  data class CallbackClearedEvent(
      val name: String,
      val removed: String
  ) : CallbackEvent(CallbackEventValue.CLEAR_CALLBACK)

  data class CallbackCalledEvent(
      val name: String,
      val count: Int
  ) : CallbackEvent(CallbackEventValue.CALLBACK_CALLED)

  /**
   * Implements EventValue so the base event reads each constant's string through value().
   */
  enum class CallbackEventValue(val value: String) : EventValue {
    ADD_CALLBACK("Reader SDK callback added"),
    CALLBACK_CALLED("Reader SDK callback called"),
    CLEAR_CALLBACK("Reader SDK callback cleared");

    override fun value(): String {
      return value
    }
  }
}
