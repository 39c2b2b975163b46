/*
 * Maps each TmnAudio value to a brand audio call: None stops playback, ReTouchLoop plays its file
 * on repeat, and every other value plays its file once.
 */
package com.squareup.cdx.tmn

import com.squareup.brandaudio.BrandAudioPlayer
import com.squareup.cardreader.TmnAudio
import javax.inject.Inject

/** Plays the sounds a reader asks for during an e-money (TMN) transaction. */
class TmnAudioPlayer @Inject constructor(
  private val brandAudioPlayer: BrandAudioPlayer,
) {
  fun play(audio: TmnAudio) {
    when (audio) {
      TmnAudio.None -> brandAudioPlayer.stopAudio()
      TmnAudio.ReTouchLoop -> brandAudioPlayer.playBrandAudioMessage(fileOf(audio), shouldLoop = true)
      else -> brandAudioPlayer.playBrandAudioMessage(fileOf(audio), shouldLoop = false)
    }
  }

  /**
   * Builds the file name from the enum name in lower case; for example, ReTouchLoop becomes
   * tmn_retouchloop.mp3.
   */
  private fun fileOf(audio: TmnAudio) = "tmn_${audio.name.lowercase()}.mp3"
}
