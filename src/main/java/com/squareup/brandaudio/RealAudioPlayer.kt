/*
 * Adapts Android's MediaPlayer to the AudioPlayer interface by subclassing it and forwarding each
 * AudioPlayer call to the matching MediaPlayer method, so callers depend only on AudioPlayer.
 */
package com.squareup.brandaudio

import android.media.MediaPlayer
import java.io.FileDescriptor

/** Delegates all calls to MediaPlayer. */
@Suppress(
  "RedundantOverride", // Delegation is more explicit than inheritance.
)
internal class RealAudioPlayer : MediaPlayer(), AudioPlayer {
  override fun isPlaying(): Boolean = super.isPlaying()
  override fun prepare() = super.prepare()
  override fun release() = super.release()
  override fun reset() = super.reset()
  override fun setAudioStreamType(streamType: Int) = super.setAudioStreamType(streamType)
  override fun setDataSource(
    fd: FileDescriptor,
    offset: Long,
    length: Long
  ) = super.setDataSource(fd, offset, length)

  override fun start() = super.start()
  override fun setLooping(setLooping: Boolean) = super.setLooping(setLooping)
  /**
   * Wraps the Kotlin lambda in a platform completion listener; the MediaPlayer argument passed to
   * that listener is ignored.
   */
  override fun setOnCompletionListener(completionListener: () -> Unit) =
    super.setOnCompletionListener {
      completionListener()
    }

  override fun clearOnCompletionListener() {
    // Passing null removes whatever completion listener was registered.
    super.setOnCompletionListener(null)
  }
}
