/*
 * Exercises the sonic branding player against Robolectric's media player and audio manager,
 * checking which card reader audio ids make a sound and what gets logged. The single-play player
 * posts its work to the main looper, so each test idles that looper before counting the shadow
 * players created. Analytics events are captured in a list. The sound setting and the Mastercard
 * feature flag are mutable fields that the tests flip between calls.
 */
package com.squareup.sonicbranding

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.squareup.analytics.Analytics
import com.squareup.brandaudio.RealBrandAudioVolume
import com.squareup.brandaudio.BrandAudioVolumeAdjustment
import com.squareup.brandaudio.MediaPlayerFactory
import com.squareup.brandaudio.PaymentSoundSettings
import com.squareup.brandaudio.RealSinglePlayBrandAudioPlayer
import com.squareup.cardreader.lcr.CrAudioVisualId
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.sonicbranding.SonicBrandingAudioPlayerAnalytics.SonicBrandingEvent
import com.squareup.thread.executor.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SonicBrandingTest {
  private val app = RuntimeEnvironment.getApplication()
  private val audioManager = app.getSystemService(AudioManager::class.java)!!
  private val stream = object : BrandAudioVolumeAdjustment {
    override val streamType = AudioManager.STREAM_NOTIFICATION
  }
  /**
   * Filled by the create listener in setUp with one entry per media player created, which is how
   * played sounds are counted.
   */
  private val played = mutableListOf<ShadowMediaPlayer>()
  private val events = mutableListOf<EventStreamEvent>()
  private val soundsOn = MutableStateFlow(true)
  private var mastercardTones = false
  private val player = RealSonicBrandingAudioPlayer(
    RealSinglePlayBrandAudioPlayer(
      app, Executors.stoppableHandlerExecutor(Handler(Looper.getMainLooper()), true), MediaPlayerFactory(), stream
    ),
    SonicBrandingAudioPlayerAnalytics(object : Analytics { override fun logEvent(event: EventStreamEvent) { events += event } }, RealBrandAudioVolume(audioManager, stream)),
    object : PaymentSoundSettings { override val settings = soundsOn },
    object : SharedBuyerFeatures {
      // Only the Mastercard EMV tones feature can be on, and only while mastercardTones is true.
      override fun isEnabled(feature: AvailableBuyerFeature) =
        feature == AvailableBuyerFeature.CAN_PLAY_MASTERCARD_EMV_TONES && mastercardTones
    },
  )

  @Before fun setUp() {
    // Every media source reports a 400 ms duration and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(400, 0) }
    ShadowMediaPlayer.setCreateListener { _, shadow -> played += shadow }
    // Notification volume is set to half its maximum, so the logged volume percentage is
    // predictable.
    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) / 2, 0)
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  @Test fun anApprovedVisaCardPlaysTheVisaToneAndLogsIt() {
    player.playSonicBrandingAudio(CrAudioVisualId.CR_AUDIO_VISUAL_VISA_SUCCESS, "checkout-7")
    idle()
    assertEquals(1, played.size)
    val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)
    // The logged volume is a percentage using integer division: if the maximum were 7, the volume
    // would be 3 and the percentage 3 * 100 / 7 = 42.
    assertEquals(listOf(SonicBrandingEvent("Success", "Mastercard", "checkout-7", (max / 2) * 100 / max)), events)
  }

  /**
   * The Mastercard id needs both the feature flag and sounds on, and the failure id does not play
   * in any of these calls; only the call that played, c4, is logged.
   */
  @Test fun mastercardNeedsItsFlagAndNothingPlaysWithSoundsOffOrForOtherIds() {
    player.playSonicBrandingAudio(CrAudioVisualId.CR_AUDIO_VISUAL_MASTERCARD_SUCCESS, "c1")
    player.playSonicBrandingAudio(CrAudioVisualId.CR_AUDIO_VISUAL_FAILURE, "c2")
    idle()
    assertEquals(0, played.size)
    mastercardTones = true
    soundsOn.value = false
    player.playSonicBrandingAudio(CrAudioVisualId.CR_AUDIO_VISUAL_MASTERCARD_SUCCESS, "c3")
    idle()
    assertEquals(0, played.size)
    soundsOn.value = true
    player.playSonicBrandingAudio(CrAudioVisualId.CR_AUDIO_VISUAL_MASTERCARD_SUCCESS, "c4")
    idle()
    assertEquals(1, played.size)
    assertEquals(listOf("c4"), events.map { (it as SonicBrandingEvent).checkout_id })
  }
}
