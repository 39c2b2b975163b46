package com.squareup.brandaudio

import android.media.AudioManager

/** Which audio stream brand sounds play on (an AudioManager.STREAM_* value). */
interface BrandAudioVolumeAdjustment {
  val streamType: Int
}

/** A point of sale plays brand sounds on the music stream. */
object RealPosBrandAudioVolumeAdjustment : BrandAudioVolumeAdjustment {
  override val streamType: Int = AudioManager.STREAM_MUSIC
}
