package com.squareup.wavpool.swipe

import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToInt

/**
 * [VolumeControl] on the music stream, which the reader is played on: the reader's share
 * ([audioVolume]) of the stream's full volume, read each time it is set.
 */
@SingleIn(AppScope::class)
class RealVolumeControl @Inject constructor(
  private val audioManager: Provider<AudioManager>,
  private val audioVolume: Provider<Float>,
) : VolumeControl {
  private var userVolume: Int? = null

  @Synchronized override fun setReaderVolume() {
    val manager = audioManager.get()
    if (userVolume == null) userVolume = manager.getStreamVolume(STREAM_MUSIC)
    val volume = (manager.getStreamMaxVolume(STREAM_MUSIC) * audioVolume.get()).roundToInt()
    manager.setStreamVolume(STREAM_MUSIC, volume, 0)
  }

  @Synchronized override fun restoreVolume() {
    val volume = userVolume ?: return
    userVolume = null
    audioManager.get().setStreamVolume(STREAM_MUSIC, volume, 0)
  }
}
