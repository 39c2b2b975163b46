/*
 * Plays a card-brand success tone after a payment, gated by the payment sound setting and, for
 * Mastercard, a buyer feature flag. Each tone that plays first logs an analytics event tagged with
 * the checkout id, then passes an audio file name to the single-play brand audio player.
 */
package com.squareup.sonicbranding

import com.squareup.brandaudio.PaymentSoundSettings
import com.squareup.brandaudio.SinglePlayBrandAudioPlayer
import com.squareup.cardreader.lcr.CrAudioVisualId
import com.squareup.dagger.ActivityScope
import com.squareup.features.buyer.AvailableBuyerFeature
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.logging.RemoteLog

import javax.inject.Inject

import logcat.LogPriority
import logcat.logcat

import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(ActivityScope::class)
class RealSonicBrandingAudioPlayer @Inject constructor(
  private val brandingAudioPlayer: SinglePlayBrandAudioPlayer,
  private val analytics: SonicBrandingAudioPlayerAnalytics,
  private val paymentSoundSettings: PaymentSoundSettings,
  private val features: SharedBuyerFeatures
) : SonicBrandingAudioPlayer {

  override fun playSonicBrandingAudio(
    audioId: CrAudioVisualId,
    checkoutId: String
  ) {
    // When the payment sound setting is false, every ID is dropped here, unexpected ones included,
    // so no warning is logged either.
    if (!paymentSoundSettings.settings.value) return

    logcat(LogPriority.INFO) {
      "SonicBranding playing audio $audioId"
    }

    val isMastercard = audioId == CrAudioVisualId.CR_AUDIO_VISUAL_MASTERCARD_SUCCESS
    val isVisa = audioId == CrAudioVisualId.CR_AUDIO_VISUAL_VISA_SUCCESS

    when {
      isMastercard -> {
        // Mastercard tones need an extra feature flag; with it off, the method returns without
        // logging or playing anything.
        if (!features.isEnabled(AvailableBuyerFeature.CAN_PLAY_MASTERCARD_EMV_TONES)) return
        analytics.logPlaySonicBrandingAudio(checkoutId)
        brandingAudioPlayer.playBrandAudioMessage(MASTERCARD_SUCCESS)
      }

      isVisa -> {
        analytics.logPlaySonicBrandingAudio(checkoutId)
        brandingAudioPlayer.playBrandAudioMessage(VISA_SUCCESS)
      }

      else -> RemoteLog.w(UnhandledAudioVisualId("Unexpected SonicBranding ID $audioId"))
    }
  }

  /**
   * File names passed to the brand audio player; for example, a Visa success ID plays
   * visa_success.mp3.
   */
  companion object {
    const val MASTERCARD_SUCCESS = "mastercard_success.mp3"
    const val VISA_SUCCESS = "visa_success.mp3"
  }
}
