package com.squareup.wavpool.swipe

/** Sets the volume an audio reader is played at while it is used, and gives the user's volume back after. */
interface VolumeControl {
  fun setReaderVolume()

  fun restoreVolume()
}
