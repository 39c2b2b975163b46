package com.squareup.sdk.mobilepayments.shared.analytics

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/**
 * Base es1 action event whose name is taken from an [EventValue].
 */
open class BaseMobilePaymentsSdkActionEvent(
  val value: EventValue
) : EventStreamEvent(
      EventStream.Name.ACTION,
      value.value()
) {

  /**
   * MobilePaymentsSdkAnalytics overwrites this on every log, so a value set earlier is lost.
   */
  var payment_tracking_id: String? = null

}
