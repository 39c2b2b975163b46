package com.squareup.sdk.mobilepayments.cardreader

/**
 * A change of a reader, given to the callback of [ReaderManager.setReaderChangedCallback].
 *
 * @property change What changed.
 * @property reader The reader after the change.
 * @property readerState The reader's state after the change.
 * @property serialNumber The reader's serial number.
 */
data class ReaderChangedEvent(
  val change: Change,
  val reader: ReaderInfo,
  val readerState: ReaderInfo.State,
  val serialNumber: String
) {

  enum class Change {
    /** The reader entered the list of readers. */
    ADDED,

    /** The reader left the list of readers. */
    REMOVED,

    /** The reader's [ReaderInfo.state] changed. */
    CHANGED_STATE,

    /** The progress of a firmware update changed. */
    FIRMWARE_PROGRESS,

    /** The reader started or stopped charging. */
    BATTERY_CHARGING,

    /** The reader's battery level changed. */
    BATTERY_THRESHOLD
  }
}
