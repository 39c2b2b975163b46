package com.squareup.cdx.analytics

/** The card reader analytics events, as [CardreaderAnalyticsLogger] takes them; so far only the reader message carries fields. */
sealed class CardreaderAnalytics {
  /** A reader message worth logging, of the connection [readerId]. */
  data class ReaderMessageAnalytics(val readerId: Int, val message: DebugMessage) : CardreaderAnalytics()

  class ReaderWorkflowStateTransitionAnalytics : CardreaderAnalytics()

  open class ReaderAnalytics : CardreaderAnalytics() {
    class ReaderBatteryInfoEventAnalytics : ReaderAnalytics()
  }

  class BleConnectionStateTransitionAnalytics : CardreaderAnalytics()

  class BlePairingEventAnalytics : CardreaderAnalytics()

  class RecordInteractionAnalytics : CardreaderAnalytics()

  class BleSideChannelAnalytics : CardreaderAnalytics()

  class TmsLethalityAnalytics : CardreaderAnalytics()
}
