package com.squareup.brandaudio

import android.media.AudioManager
import javax.inject.Inject

/** Raises the brand sounds' stream to full volume while they play, and puts it back after. */
class BrandAudioSettingsController @Inject constructor(
  private val audioManager: AudioManager,
  private val volumeAdjustment: BrandAudioVolumeAdjustment
) {
  /** The volume before [turnUpAudioSettings], or null when nothing was changed. */
  private var savedVolume: Int? = null

  val streamType: Int get() = volumeAdjustment.streamType

  fun turnUpAudioSettings() {
    if (savedVolume == null) savedVolume = audioManager.getStreamVolume(streamType)
    audioManager.setStreamVolume(streamType, audioManager.getStreamMaxVolume(streamType), 0)
  }

  fun restoreDefaultAudioSettings() {
    savedVolume?.let { audioManager.setStreamVolume(streamType, it, 0) }
    savedVolume = null
  }
}
