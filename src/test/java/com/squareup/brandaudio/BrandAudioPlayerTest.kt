/*
 * Robolectric tests of the brand audio players against ShadowMediaPlayer. The audio executor posts
 * to the main looper, so run(ms) advances that looper's clock and performs the pending audio work.
 * Every media player created is recorded through a create listener, and each sound reports a 400
 * ms length. setUp puts the music stream at 3, so the tests can see the volume being raised and
 * then restored. The tests cover RealBrandAudioPlayer, which volume control goes through
 * BrandAudioSettingsController, and RealSinglePlayBrandAudioPlayer.
 */
package com.squareup.brandaudio

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.Executors
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class BrandAudioPlayerTest {
  private val app = RuntimeEnvironment.getApplication()
  private val audioManager = app.getSystemService(AudioManager::class.java)!!
  private val main = Looper.getMainLooper()
  private val players = mutableListOf<ShadowMediaPlayer>()

  /** The audio thread is the main looper here, so the test can drive it. */
  private val audioExecutor = Executors.stoppableHandlerExecutor(Handler(main), true)
  /**
   * Adjusts STREAM_MUSIC, the stream that setUp sets to 3 and that the first test checks.
   */
  private val controller = BrandAudioSettingsController(audioManager, object : BrandAudioVolumeAdjustment {
    override val streamType = AudioManager.STREAM_MUSIC
  })

  @Before fun setUp() {
    // Each brand sound lasts 400 ms.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
    // Each created player's shadow is kept, in creation order, so tests can inspect players that
    // the code under test made.
    ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
  }

  /**
   * idleFor moves the looper clock forward by ms and runs every task that falls due; with 0 it
   * runs only what is already due.
   */
  private fun run(ms: Long = 0) = shadowOf(main).idleFor(Duration.ofMillis(ms))

  private fun singlePlayPlayer() =
    RealSinglePlayBrandAudioPlayer(app, audioExecutor, MediaPlayerFactory(), object : BrandAudioVolumeAdjustment {
      override val streamType = AudioManager.STREAM_NOTIFICATION
    })

  @Test fun playsAtFullVolumeAndRestoresTheVolumeOnShutDown() {
    val player = RealBrandAudioPlayer(app, audioExecutor, ThreadEnforcer(main.thread), controller, MediaPlayerFactory())
    player.initialize(turnUpAudioSettings = true)
    player.playBrandAudioMessage("visa_success.mp3", shouldLoop = false)
    run()
    // turnUpAudioSettings raises music to its maximum while the sound plays.
    assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    val media = players.single()
    assertEquals(State.STARTED, media.state)
    // 500 ms is past the 400 ms length, so playback has ended.
    run(500)
    assertEquals(State.PLAYBACK_COMPLETED, media.state)

    // Shutting down releases the player (END) and puts the volume back to the 3 set in setUp.
    player.shutDown(waitUntilFinishedPlaying = false)
    run(50)
    assertEquals(State.END, media.state)
    assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
  }

  @Test fun loopingRestartsASecondAfterEachEndUntilStopped() {
    val player = RealBrandAudioPlayer(app, audioExecutor, ThreadEnforcer(main.thread), controller, MediaPlayerFactory())
    player.playBrandAudioMessage("mastercard_success.mp3", shouldLoop = true)
    // The sound ends at 400 ms. By 1500 ms it has started again, within a second of its end, and
    // after stopAudio it is left IDLE rather than released.
    run(500)
    val media = players.single()
    assertEquals(State.PLAYBACK_COMPLETED, media.state)
    run(1000)
    assertEquals(State.STARTED, media.state)
    player.stopAudio()
    run(2000)
    assertEquals(State.IDLE, media.state)
  }

  @Test fun aSoundQueuedOnTheAudioThreadIsPreparedBeforeItStarts() {
    // As on the device, every call is posted to the audio thread, also one made from it.
    val queued = Executors.stoppableHandlerExecutor(Handler(main), false)
    // Here even calls made on the audio thread are queued. After one run the sound is already
    // STARTED, so preparing came first.
    val player = RealBrandAudioPlayer(app, queued, ThreadEnforcer(main.thread), controller, MediaPlayerFactory())
    player.initialize(turnUpAudioSettings = false)
    player.playBrandAudioMessage("visa_success.mp3", shouldLoop = false)
    run()
    assertEquals(State.STARTED, players.single().state)
  }

  @Test fun singlePlayPlayerSetsItselfUpAndDownForEachSound() {
    val player = singlePlayPlayer()
    player.playBrandAudioMessage("visa_success.mp3")
    run()
    assertEquals(State.STARTED, players.single().state)
    run(500)
    // The player is released once its 400 ms sound ends, and the next sound gets a second player.
    assertEquals(State.END, players.single().state)
    player.playBrandAudioMessage("mastercard_success.mp3")
    run()
    assertEquals(2, players.size)
    assertEquals(State.STARTED, players.last().state)
  }

  @Test fun aSoundThatCannotBePreparedIsNotStartedAndItsPlayerIsReleased() {
    val player = singlePlayPlayer()
    // The embedded reader's sound is not among the assets.
    player.playBrandAudioMessage("ecr_card_tapped.mp3")
    run()
    // Only one player is created, and it ends up released without ever starting.
    assertEquals(State.END, players.single().state)
  }
}
