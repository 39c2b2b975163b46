package com.squareup.brandaudio

/** Plays the brand's sounds (asset files), once or in a loop, on the audio thread. */
interface BrandAudioPlayer {
  /** Makes the player; [turnUpAudioSettings] raises the volume until [shutDown]. */
  fun initialize(turnUpAudioSettings: Boolean)

  fun playBrandAudioMessage(brandAudioFilePath: String, shouldLoop: Boolean)

  fun stopAudio()

  /** Releases the player, at once or when the sound playing now ends. */
  fun shutDown(waitUntilFinishedPlaying: Boolean)

  /** Loads the asset so that playing it starts without delay. */
  fun prepareAudio(filePath: String)
}
