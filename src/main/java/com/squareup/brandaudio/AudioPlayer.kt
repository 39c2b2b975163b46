/*
 * Brand audio drives playback through this interface instead of a MediaPlayer directly;
 * MediaPlayerFactory supplies RealAudioPlayer for it.
 */
package com.squareup.brandaudio

import java.io.FileDescriptor

/** The calls of [android.media.MediaPlayer] that brand audio makes. */
internal interface AudioPlayer {
  fun isPlaying(): Boolean
  fun prepare()
  fun release()
  fun reset()
  fun setAudioStreamType(streamType: Int)
  fun setDataSource(fd: FileDescriptor, offset: Long, length: Long)
  fun start()
  fun setLooping(setLooping: Boolean)
  /**
   * Takes a plain Kotlin lambda in place of a listener type; clearOnCompletionListener removes it
   * again.
   */
  fun setOnCompletionListener(completionListener: () -> Unit)
  fun clearOnCompletionListener()
}
