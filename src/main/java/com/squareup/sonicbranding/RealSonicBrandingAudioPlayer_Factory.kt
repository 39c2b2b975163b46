/*
 * Dagger factory that builds RealSonicBrandingAudioPlayer from four providers. The instance form
 * resolves each provider on every get call and passes the results to newInstance, which calls the
 * constructor; create only wraps the providers without resolving them.
 */
package com.squareup.sonicbranding

import com.squareup.brandaudio.PaymentSoundSettings
import com.squareup.brandaudio.SinglePlayBrandAudioPlayer
import com.squareup.features.buyer.SharedBuyerFeatures

import dagger.internal.Factory

import javax.inject.Provider

class RealSonicBrandingAudioPlayer_Factory(
  private val brandingAudioPlayer: Provider<SinglePlayBrandAudioPlayer>,
  private val analytics: Provider<SonicBrandingAudioPlayerAnalytics>,
  private val paymentSoundSettings: Provider<PaymentSoundSettings>,
  private val features: Provider<SharedBuyerFeatures>,
) : Factory<RealSonicBrandingAudioPlayer> {

  /**
   * Builds a fresh player on each call, asking each provider for its value in constructor order.
   */
  override fun `get`(): RealSonicBrandingAudioPlayer = newInstance(
      brandingAudioPlayer.`get`(), analytics.`get`(), paymentSoundSettings.`get`(), features.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      brandingAudioPlayer: Provider<SinglePlayBrandAudioPlayer>,
      analytics: Provider<SonicBrandingAudioPlayerAnalytics>,
      paymentSoundSettings: Provider<PaymentSoundSettings>,
      features: Provider<SharedBuyerFeatures>,
    ): RealSonicBrandingAudioPlayer_Factory = RealSonicBrandingAudioPlayer_Factory(brandingAudioPlayer,
        analytics, paymentSoundSettings, features)

    // Constructs the player directly from already-resolved dependencies, in the same parameter
    // order as the constructor.
    @JvmStatic
    public fun newInstance(
      brandingAudioPlayer: SinglePlayBrandAudioPlayer,
      analytics: SonicBrandingAudioPlayerAnalytics,
      paymentSoundSettings: PaymentSoundSettings,
      features: SharedBuyerFeatures,
    ): RealSonicBrandingAudioPlayer = RealSonicBrandingAudioPlayer(brandingAudioPlayer, analytics,
        paymentSoundSettings, features)
  }
}
