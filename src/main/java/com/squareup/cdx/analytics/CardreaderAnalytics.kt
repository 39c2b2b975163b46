package com.squareup.cdx.analytics

/** The card reader analytics events, as [CardreaderAnalyticsLogger] takes them; so far only the reader message and state transition carry fields. */
sealed class CardreaderAnalytics {
  /** A reader message worth logging, of the connection [readerId]. */
  data class ReaderMessageAnalytics(val readerId: Int, val message: DebugMessage) : CardreaderAnalytics()

  /** A reader workflow ([workflowName], of the reader [identifier]) entered [state]. */
  data class ReaderWorkflowStateTransitionAnalytics(
    val workflowName: String,
    val identifier: String?,
    val state: String,
  ) : CardreaderAnalytics()

  open class ReaderAnalytics : CardreaderAnalytics() {
    data class ReaderBatteryInfoEventAnalytics(val percentage: Int, val isCharging: Boolean) : ReaderAnalytics()
  }

  class BleConnectionStateTransitionAnalytics : CardreaderAnalytics()

  class BlePairingEventAnalytics : CardreaderAnalytics()

  class RecordInteractionAnalytics : CardreaderAnalytics()

  class BleSideChannelAnalytics : CardreaderAnalytics()

  class TmsLethalityAnalytics : CardreaderAnalytics()
}
