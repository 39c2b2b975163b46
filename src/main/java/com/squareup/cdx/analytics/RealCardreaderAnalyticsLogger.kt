/*
 * Turns each reader analytics callback into one event-stream event in the reader catalog, with a
 * name and an optional detail text. Three private log overloads feed one another: a
 * RegisterReaderName logs its value, and a CardreaderAnalytics logs its class's simple name
 * without the Analytics suffix. The string form builds the event and hands it to
 * EventStreamAnalytics. Several callbacks ignore their argument and log a fixed name.
 */
package com.squareup.cdx.analytics

import com.squareup.analytics.EventStreamAnalytics
import com.squareup.analytics.RegisterReaderName
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.settings.server.Features
import javax.inject.Inject

/** A card reader event of the event stream (ES1, reader catalog), named by [eventValue]. */
class ReaderEventStreamEvent(eventValue: String, val detail: String? = null) :
  EventStreamEvent(EventStream.Name.READER, eventValue)

/** Logs the card reader's analytics to the event stream, each under the reader catalog. */
class RealCardreaderAnalyticsLogger @Inject constructor(
  private val analytics: EventStreamAnalytics,
  @Suppress("unused") private val features: Features,
) : CardreaderAnalyticsLogger {
  private fun log(name: String, detail: String? = null) = analytics.logEvent(ReaderEventStreamEvent(name, detail))

  private fun log(name: RegisterReaderName) = log(name.value)

  /**
   * The name comes from the runtime class: BlePairingEventAnalytics logs BlePairingEvent, and a
   * ReaderAnalytics subclass given to logReaderEvent logs its own name.
   */
  private fun log(event: CardreaderAnalytics) = log(event.javaClass.simpleName.removeSuffix("Analytics"))

  /**
   * Detail example: workflow Pairing, identifier null and state Idle give Pairing[null]: Idle,
   * since a null in a string template prints null.
   */
  override fun logV2ReaderWorkflowStateTransitionEvent(
    stateTransitionAnalytics: CardreaderAnalytics.ReaderWorkflowStateTransitionAnalytics
  ) = with(stateTransitionAnalytics) { log("ReaderWorkflowStateTransition", "$workflowName[$identifier]: $state") }

  override fun logReaderEvent(readerAnalytics: CardreaderAnalytics.ReaderAnalytics) = log(readerAnalytics)

  /**
   * Detail example: 80 while charging gives 80%, charging; 80 while not charging gives 80%.
   */
  override fun logBatteryInfo(batteryInfoAnalytics: CardreaderAnalytics.ReaderAnalytics.ReaderBatteryInfoEventAnalytics) =
    with(batteryInfoAnalytics) { log("ReaderBatteryInfo", "$percentage%${if (isCharging) ", charging" else ""}") }

  /**
   * Uses safeToString, so only what the message chooses to show reaches the detail.
   */
  override fun logV2ReaderMessage(readerMessageAnalytics: CardreaderAnalytics.ReaderMessageAnalytics) =
    log("ReaderMessage", "${readerMessageAnalytics.readerId}: ${readerMessageAnalytics.message.safeToString()}")

  override fun logBleConnectionStateTransitionEvent(bleAnalytics: CardreaderAnalytics.BleConnectionStateTransitionAnalytics) =
    log(bleAnalytics)

  override fun logBlePairingEvent(pairingAnalytics: CardreaderAnalytics.BlePairingEventAnalytics) = log(pairingAnalytics)

  /**
   * Success and error share the argument type and differ only in the fixed name; the argument adds
   * no detail.
   */
  override fun logRecordInteractionSuccess(recordInteractionAnalytics: CardreaderAnalytics.RecordInteractionAnalytics) =
    log("RecordInteractionSuccess")

  override fun logRecordInteractionError(recordInteractionAnalytics: CardreaderAnalytics.RecordInteractionAnalytics) =
    log("RecordInteractionError")

  override fun logSwipeSuccess() = log(RegisterReaderName.SWIPE_SUCCEEDED)

  override fun logSwipeFail() = log(RegisterReaderName.SWIPE_FAILED)

  /**
   * An ignored swipe is logged under the phantom failed swipe name.
   */
  override fun logSwipeIgnored() = log(RegisterReaderName.PHANTOM_FAILED_SWIPE)

  override fun logBleSideChannelScanResult(eventAnalytics: CardreaderAnalytics.BleSideChannelAnalytics) = log(eventAnalytics)

  override fun logLethalityMismatchDialogShown(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics) =
    log("LethalityMismatchDialogShown")

  override fun logLethalityMismatchDialogDismissed(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics) =
    log("LethalityMismatchDialogDismissed")

  override fun logLethalityMismatchOnDevice(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics) =
    log("LethalityMismatchOnDevice")

  override fun logLethalityMismatchSupportClicked(eventAnalytics: CardreaderAnalytics.TmsLethalityAnalytics) =
    log("LethalityMismatchSupportClicked")

  override fun logMagswipeSuccess() = log(RegisterReaderName.MAGSWIPE_SUCCEEDED)

  override fun logMagswipeFailure() = log(RegisterReaderName.MAGSWIPE_FAILED)

  /**
   * The serial number that failed to parse is sent as the detail text.
   */
  override fun logFailedToParseR12SerialNumber(serialNumber: String) = log("FailedToParseR12SerialNumber", serialNumber)
}
