package com.squareup.sonicbranding

import com.squareup.cardreader.lcr.CrAudioVisualId

/**
 * Plays card brand sounds,
 * e.g. Visa, Mastercard, etc.
 */
interface SonicBrandingAudioPlayer {
  /**
   * checkoutId is carried into the analytics event for this play.
   */
  fun playSonicBrandingAudio(audioId: CrAudioVisualId, checkoutId: String)
}
