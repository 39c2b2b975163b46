/*
 * Declares the analytics calls a card-reader component makes for reader workflow transitions,
 * reader messages, battery info, BLE connection and pairing, record interactions, swipes,
 * side-channel scans and lethality-mismatch dialogs. Most methods take a prepared
 * CardreaderAnalytics value. The swipe and magswipe outcomes take no argument. The serial-number
 * parse failure takes the raw string.
 */
package com.squareup.cdx.analytics

interface CardreaderAnalyticsLogger {
  fun logV2ReaderWorkflowStateTransitionEvent(
    stateTransitionAnalytics: CardreaderAnalytics.ReaderWorkflowStateTransitionAnalytics
  )
  fun logReaderEvent(
    readerAnalytics: CardreaderAnalytics.ReaderAnalytics
  )
  fun logBatteryInfo(
    batteryInfoAnalytics: CardreaderAnalytics.ReaderAnalytics.ReaderBatteryInfoEventAnalytics
  )
  fun logV2ReaderMessage(
    readerMessageAnalytics: CardreaderAnalytics.ReaderMessageAnalytics
  )
  fun logBleConnectionStateTransitionEvent(
    bleAnalytics: CardreaderAnalytics.BleConnectionStateTransitionAnalytics
  )
  fun logBlePairingEvent(
    pairingAnalytics: CardreaderAnalytics.BlePairingEventAnalytics
  )
  /**
   * Success and error take the same payload type, so only the method chosen records the outcome.
   */
  fun logRecordInteractionSuccess(
    recordInteractionAnalytics: CardreaderAnalytics.RecordInteractionAnalytics
  )
  fun logRecordInteractionError(
    recordInteractionAnalytics: CardreaderAnalytics.RecordInteractionAnalytics
  )

  fun logSwipeSuccess()

  fun logSwipeFail()

  fun logSwipeIgnored()

  fun logBleSideChannelScanResult(eventAnalytics: CardreaderAnalytics.BleSideChannelAnalytics)

  /**
   * All four lethality methods share TmsLethalityAnalytics, so the method name alone tells the
   * dialog shown, dismissed, on-device and support-click events apart.
   */
  fun logLethalityMismatchDialogShown(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics)

  fun logLethalityMismatchDialogDismissed(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics)

  fun logLethalityMismatchOnDevice(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics)

  fun logLethalityMismatchSupportClicked(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics)

  fun logMagswipeSuccess()

  fun logMagswipeFailure()

  fun logFailedToParseR12SerialNumber(serialNumber: String)
}
