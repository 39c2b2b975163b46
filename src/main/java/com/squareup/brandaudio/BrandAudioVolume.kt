package com.squareup.brandaudio

import android.media.AudioManager
import javax.inject.Inject

/** The volume brand audio plays at: the current volume of its stream, in percent of the maximum. */
class BrandAudioVolume @Inject constructor(
  private val audioManager: AudioManager,
  private val volumeAdjustment: BrandAudioVolumeAdjustment,
) {
  fun getBrandAudioVolumePercentage(): Int {
    val max = audioManager.getStreamMaxVolume(volumeAdjustment.streamType)
    if (max <= 0) return 0
    return audioManager.getStreamVolume(volumeAdjustment.streamType) * 100 / max
  }
}
