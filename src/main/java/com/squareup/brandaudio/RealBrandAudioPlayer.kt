/*
 * Plays brand audio asset files through one AudioPlayer, running initialization, preparation,
 * playback, looping and stopping as tasks on a serial audio executor. initialize creates the
 * player with the controller's stream type, optionally raising audio settings first.
 * playBrandAudioMessage recreates the player if it is missing, prepares the file unless it is the
 * one already prepared, and starts it. Looping restarts the player one second after each
 * completion. shutDown restores default audio settings and releases the player after a short
 * delay, either at once or when the current playback completes.
 */
package com.squareup.brandaudio

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.logging.RemoteLog
import com.squareup.thread.AudioThread
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.SerialExecutor
import java.io.IOException
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
internal class RealBrandAudioPlayer @Inject constructor(
  private val context: Application,
  @AudioThread private val audioExecutor: SerialExecutor,
  @AudioThread private val threadEnforcer: ThreadEnforcer,
  private val brandAudioSettingsController: BrandAudioSettingsController,
  private val mediaPlayerFactory: MediaPlayerFactory
) : BrandAudioPlayer {
  private var player: AudioPlayer? = null
  /**
   * Asset path the player currently holds prepared, which lets playAudio skip preparing the same
   * file again; it is cleared whenever the player is stopped or released.
   */
  private var preparedAudioPath: String? = null
  /**
   * Remembered so that a player recreated in playBrandAudioMessage after a shutdown applies the
   * same setting as the last initialize call.
   */
  private var turnUpAudioSettings = false

  override fun initialize(turnUpAudioSettings: Boolean) {
    audioExecutor.execute {
      initializeOnAudioThread(turnUpAudioSettings)
    }
  }

  private fun initializeOnAudioThread(turnUpAudioSettings: Boolean) {
    this.turnUpAudioSettings = turnUpAudioSettings
    if (turnUpAudioSettings) {
      brandAudioSettingsController.turnUpAudioSettings()
    }
    player = mediaPlayerFactory.create().apply {
      setAudioStreamType(brandAudioSettingsController.streamType)
    }
  }

  override fun playBrandAudioMessage(
    brandAudioFilePath: String,
    shouldLoop: Boolean
  ) {
    // Checked on the audio executor, so a player never created or already released is created
    // before playAudio runs.
    audioExecutor.execute {
      if (player == null) {
        initializeOnAudioThread(turnUpAudioSettings)
      }
      playAudio(brandAudioFilePath, shouldLoop)
    }
  }

  override fun stopAudio() {
    audioExecutor.execute {
      preparedAudioPath = null
      player?.reset()
      // Also drops a pending loop restart, so a queued loopRunnable does not start the player
      // after it has been reset.
      audioExecutor.cancel(loopRunnable)
    }
  }

  override fun shutDown(waitUntilFinishedPlaying: Boolean) {
    audioExecutor.cancel(loopRunnable)
    player?.let {
      // Removing the looping listener first means the end of the current play leads to shutdown
      // rather than another loop.
      it.clearOnCompletionListener()
      if (waitUntilFinishedPlaying && it.isPlaying()) {
        // The end of the current playback then schedules the delayed release.
        it.setOnCompletionListener(this::shutDown)
      } else {
        shutDown()
      }
    }
  }

  private fun shutDown() {
    audioExecutor.executeDelayed({
      brandAudioSettingsController.restoreDefaultAudioSettings()
      player?.let {
        try {
          it.reset()
          it.release()
        } catch (e: IllegalStateException) {
          RemoteLog.w(e, "MediaPlayer is not initialized properly.")
        } finally {
          // Runs in finally so the state is cleared even when reset or release throws, letting the
          // next play create a new player.
          preparedAudioPath = null
          player = null
        }
      }
    }, SHUTDOWN_DELAY)
  }

  override fun prepareAudio(filePath: String) {
    audioExecutor.execute {
      try {
        prepareOnAudioThread(filePath)
      } catch (e: IOException) {
        RemoteLog.w(e, "Failed to prepare brand audio for $filePath")
      }
    }
  }

  @Throws(IOException::class)
  private fun prepareOnAudioThread(filePath: String) {
    // Does nothing when no player exists; preparedAudioPath is recorded only after prepare returns
    // without throwing.
    player?.let {
      it.reset()
      context.assets.openFd(filePath).use { assetFileDescriptor ->
        it.setDataSource(
          assetFileDescriptor.fileDescriptor,
          assetFileDescriptor.startOffset,
          assetFileDescriptor.length
        )
        it.prepare()
      }
      preparedAudioPath = filePath
    }
  }

  private fun playAudio(
    filePath: String,
    shouldLoop: Boolean
  ) {
    threadEnforcer.confine()
    player?.let {
      try {
        // For example, after prepareAudio("a.mp3"), playing "a.mp3" goes straight to start, while
        // playing "b.mp3" first resets the player and prepares b.
        if (filePath != preparedAudioPath) {
          prepareOnAudioThread(filePath)
        }
        setBrandLooping(shouldLoop)
        it.start()
      } catch (e: IOException) {
        RemoteLog.w(e, "Failed to play brand audio for $filePath")
      }
    }
  }

  private fun setBrandLooping(shouldLoop: Boolean) {
    player?.let {
      if (!shouldLoop) {
        it.clearOnCompletionListener()
        audioExecutor.cancel(loopRunnable)
      } else {
        // Each completion schedules loopRunnable after BRAND_LOOPING_DELAY_MS, so a looping clip
        // replays with a 1000 ms gap, and its restart ends in another completion that schedules
        // the next one.
        it.setOnCompletionListener {
          audioExecutor.executeDelayed(loopRunnable, BRAND_LOOPING_DELAY_MS)
        }
      }
    }
  }

  /**
   * Reads player only when it runs, so once a release has set the field to null the restart does
   * nothing.
   */
  private val loopRunnable = Runnable {
    player?.start()
  }

  companion object {
    /** Delay before the audio settings are restored and the player is released. */
    private const val SHUTDOWN_DELAY = 50L

    private const val BRAND_LOOPING_DELAY_MS = 1000L
  }
}
