package com.squareup.wavpool.swipe

import android.media.AudioTrack
import com.squareup.thread.executor.MainThread

/**
 * Stops and releases an [AudioTrack] once what was written to it has played out: after the time
 * its frames take at [sampleRate], on the main thread.
 */
class AudioTrackFinisher(
  private val mainThread: MainThread,
  private val sampleRate: Int,
) {
  fun finish(track: AudioTrack, frames: Int, onFinished: () -> Unit = {}) {
    val playMillis = frames * 1000L / sampleRate
    mainThread.executeDelayed({
      if (track.playState != AudioTrack.PLAYSTATE_STOPPED) track.stop()
      track.release()
      onFinished()
    }, playMillis)
  }
}
