/*
 * Plays one brand audio asset per request on the serial audio executor, creating the player lazily
 * and releasing it after each play. Each request cancels a pending release if audio is still
 * playing, reloads the asset into the player and starts it. It also schedules a fallback release
 * 20 seconds later, which the completion listener cancels before releasing at once. A load failure
 * releases the player immediately, and playMedia detects this by checking player again.
 */
package com.squareup.brandaudio

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.logging.RemoteLog
import com.squareup.thread.AudioThread
import com.squareup.thread.executor.SerialExecutor
import java.io.IOException
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * A [SinglePlayBrandAudioPlayer] that provides an api for playing brand audio a single time.
 *
 * Minimized api where initialization and file preparation is done asynchronously as a result of
 * invoking [playBrandAudioMessage]
 */
@ContributesBinding(AppScope::class)
internal class RealSinglePlayBrandAudioPlayer @Inject constructor(
  private val context: Application,
  @AudioThread private val audioExecutor: SerialExecutor,
  private val mediaPlayerFactory: MediaPlayerFactory,
  private val brandAudioVolumeAdjustment: BrandAudioVolumeAdjustment
) : SinglePlayBrandAudioPlayer {
  private var player: AudioPlayer? = null

  override fun playBrandAudioMessage(brandAudioFilePath: String) {
    audioExecutor.execute {
      player?.let {
        // Cancel the pending shutdown of the current playback.
        if (it.isPlaying()) {
          clearShutdown()
        }
      }
      // Creates a player only when none exists, so a player that is still live is reused.
      initialize()
      playMedia(brandAudioFilePath)
    }
  }

  private fun initialize() {
    if (player == null) {
      player = mediaPlayerFactory.create().apply {
        setAudioStreamType(brandAudioVolumeAdjustment.streamType)
      }
    }
  }

  private fun loadMedia(
    player: AudioPlayer,
    brandAudioFilePath: String
  ) {
    try {
      player.reset()
      context.assets.openFd(brandAudioFilePath).use { assetFileDescriptor ->
        player.setDataSource(
          assetFileDescriptor.fileDescriptor,
          assetFileDescriptor.startOffset,
          assetFileDescriptor.length
        )
        player.prepare()
      }
    } catch (e: IOException) {
      RemoteLog.w(e, "Failed to prepare brand audio for $brandAudioFilePath")
      shutDown()
    }
  }

  private fun playMedia(brandAudioFilePath: String) {
    player?.let {
      loadMedia(it, brandAudioFilePath)
      // loadMedia sets player to null through shutDown when loading fails, so this stops before
      // start is called on a released player.
      if (player == null) return@let
      try {
        it.start()
        // Scheduled before the listener is set, so if completion never fires the player is still
        // released after MAX_PLAYER_DURATION_MS.
        scheduleShutdown()
        it.setOnCompletionListener {
          clearShutdown()
          shutDown()
        }
      } catch (e: IOException) {
        RemoteLog.w(e, "Failed to play brand audio for $brandAudioFilePath")
      }
    } ?: RemoteLog.w(IllegalStateException("Player cannot be null when playing the media"))
  }

  private fun shutDown() {
    // Returns early when the player is already released, so a second call from the timeout or the
    // listener does nothing.
    player ?: return
    try {
      player?.reset()
      player?.release()
    } catch (e: IllegalStateException) {
      RemoteLog.w(e, "MediaPlayer is not initialized properly.")
    }
    // Cleared even when reset or release throws, so the next request creates a new player.
    player = null
  }

  private fun scheduleShutdown() {
    audioExecutor.executeDelayed(
      shutdownRunnable,
      MAX_PLAYER_DURATION_MS
    )
  }

  private fun clearShutdown() {
    player?.clearOnCompletionListener()
    audioExecutor.cancel(shutdownRunnable)
  }

  private val shutdownRunnable = Runnable {
    shutDown()
  }

  companion object {
    /**
     * The maximum duration that the single play audio player will remain active for when no completion
     * listener fires
     */
    private const val MAX_PLAYER_DURATION_MS = 20_000L
  }
}
