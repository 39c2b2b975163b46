package com.squareup.cardreaders

/** Where a smart reader stands with its firmware. */
sealed class FirmwareUpdateReadiness {
  /** The reader can't be updated (magstripe readers). */
  object FwupNotSupported : FirmwareUpdateReadiness() {
    override fun toString() = "FwupNotSupported"
  }

  object UpToDate : FirmwareUpdateReadiness() {
    override fun toString() = "UpToDate"
  }

  /** An update is loading while the reader still takes payments. */
  data class UpdatingNonBlocking(val percentage: Int) : FirmwareUpdateReadiness()

  sealed class NotReady : FirmwareUpdateReadiness() {
    /** An update that the reader must finish before it takes payments. */
    data class UpdatingBlocking(val percentage: Int) : NotReady()
  }
}
