package com.squareup.sdk.mobilepayments.cardreader

/**
 * A card reader known to the SDK.
 *
 * @property id The reader's id; for a Bluetooth reader its address.
 * @property name The reader's name.
 * @property serialNumber The reader's serial number.
 * @property firmwareVersion The reader's firmware version.
 * @property model The kind of reader.
 * @property state The reader's connection state.
 * @property batteryStatus The battery level, or null when the reader does not report one.
 * @property supportedCardEntryMethods The ways the reader takes a card.
 * @property isBlinkable Whether [ReaderManager.blink] works for this reader.
 * @property isForgettable Whether [ReaderManager.forget] works for this reader.
 */
data class ReaderInfo(
  val id: String,
  val name: String,
  val serialNumber: String,
  val firmwareVersion: String,
  val model: Model,
  val state: State,
  val batteryStatus: BatteryStatus?,
  val supportedCardEntryMethods: List<CardEntryMethod>,
  val isBlinkable: Boolean,
  val isForgettable: Boolean
) {

  enum class Model {
    /** A reader that only takes swiped cards. */
    MAGSTRIPE,

    /** A Bluetooth reader that takes chip and contactless cards. */
    CONTACTLESS_AND_CHIP
  }

  /** The reader's connection state. */
  sealed class State {
    /** Connected and ready to take payments. */
    data object Ready : State()

    data object Connecting : State()

    data object Disabled : State()

    /** The connection failed; [failureReason] says why, when known. */
    data class FailedToConnect(val failureReason: String?) : State()

    data object UpdatingFirmware : State()

    data object Disconnected : State()
  }

  /**
   * @property percent The battery level in percent, -1 when not known.
   * @property isCharging Whether the battery is charging.
   */
  data class BatteryStatus(
    val percent: Int,
    val isCharging: Boolean
  )
}
