package com.squareup.cardreaders

data class SupportedCardreaders(
  val audio: Boolean,
  val ble: Boolean,
  val ecr: Boolean,
  val internalSpe: Boolean,
  val remoteSpe: Boolean,
  val usb: Boolean
) {
  // A POS device supports both audio and BLE readers.
  val isPosDevice get(): Boolean = audio && ble

  fun hasInternalSpe(): Boolean = internalSpe

  /**
   * Audio and BLE come together, never with an SPE. Internal and remote SPE exclude each other.
   */
  init {
    require(audio == ble)
    require(ble != (internalSpe || remoteSpe))
    require(!(internalSpe && remoteSpe))
  }
}
