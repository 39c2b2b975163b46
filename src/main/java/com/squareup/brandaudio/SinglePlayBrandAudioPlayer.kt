package com.squareup.brandaudio

/** Plays one brand sound (an asset file) at a time, setting itself up and down as needed. */
interface SinglePlayBrandAudioPlayer {
  fun playBrandAudioMessage(brandAudioFilePath: String)
}
