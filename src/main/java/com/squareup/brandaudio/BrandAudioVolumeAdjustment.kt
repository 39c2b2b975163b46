package com.squareup.brandaudio

/** Which audio stream brand sounds play on (an AudioManager.STREAM_* value). */
interface BrandAudioVolumeAdjustment {
  val streamType: Int
}
