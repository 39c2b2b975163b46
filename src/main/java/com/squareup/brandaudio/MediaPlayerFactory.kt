/*
 * Hands out a new RealAudioPlayer on each create() call.
 */
package com.squareup.brandaudio

import javax.inject.Inject

internal class MediaPlayerFactory @Inject constructor() {
  fun create(): AudioPlayer = RealAudioPlayer()
}
