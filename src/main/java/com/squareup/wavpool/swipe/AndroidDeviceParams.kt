package com.squareup.wavpool.swipe

import android.os.Build

/**
 * How this device's headset jack is driven for an audio (headset-jack) reader: the sample rates it
 * plays and records at, and the share of the music stream's full volume the reader is played at.
 */
data class AndroidDeviceParams(
  val manufacturer: String,
  val model: String,
  val outputSampleRate: Int = DEFAULT_SAMPLE_RATE,
  val inputSampleRate: Int = DEFAULT_SAMPLE_RATE,
  val audioVolume: Float = FULL_VOLUME,
) {
  companion object {
    /** The rate every Android device can play and record at. */
    const val DEFAULT_SAMPLE_RATE = 44100
    const val FULL_VOLUME = 1f

    /** The parameters of the device this runs on. */
    fun forThisDevice(): AndroidDeviceParams = AndroidDeviceParams(Build.MANUFACTURER.orEmpty(), Build.MODEL.orEmpty())
  }
}
