package com.squareup.wavpool.swipe

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack

/**
 * Plays 16-bit mono PCM signals to an audio (headset-jack) reader at [sampleRate], one at a time;
 * [finisher] frees each track once it has played.
 */
class AudioPlayer(
  private val sampleRate: Int,
  private val finisher: AudioTrackFinisher,
) {
  private var playing: AudioTrack? = null

  /** Plays [samples]; a signal still playing is cut off first. */
  @Synchronized fun play(samples: ShortArray) {
    stop()
    val track = AudioTrack.Builder()
      .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
      .setAudioFormat(
        AudioFormat.Builder()
          .setSampleRate(sampleRate)
          .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
          .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
          .build()
      )
      .setTransferMode(AudioTrack.MODE_STATIC)
      .setBufferSizeInBytes(samples.size * 2)
      .build()
    track.write(samples, 0, samples.size)
    track.play()
    playing = track
    finisher.finish(track, samples.size) { clear(track) }
  }

  @Synchronized fun stop() {
    playing?.takeIf { it.playState == AudioTrack.PLAYSTATE_PLAYING }?.pause()
  }

  @Synchronized private fun clear(track: AudioTrack) {
    if (playing === track) playing = null
  }
}
