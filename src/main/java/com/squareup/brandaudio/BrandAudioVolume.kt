package com.squareup.brandaudio

import android.media.AudioManager
import javax.inject.Inject

/** The volume brand audio plays at, in percent of the maximum. */
interface BrandAudioVolume {
  fun getBrandAudioVolumePercentage(): Int
}

/** The current volume of the stream brand audio plays on. */
class RealBrandAudioVolume @Inject constructor(
  private val audioManager: AudioManager,
  private val volumeAdjustment: BrandAudioVolumeAdjustment,
) : BrandAudioVolume {
  override fun getBrandAudioVolumePercentage(): Int {
    val max = audioManager.getStreamMaxVolume(volumeAdjustment.streamType)
    if (max <= 0) return 0
    return audioManager.getStreamVolume(volumeAdjustment.streamType) * 100 / max
  }
}
