/*
 * Dagger factory for SonicBrandingAudioPlayerAnalytics: get resolves the Analytics and
 * BrandAudioVolume providers and passes them to newInstance, which calls the constructor.
 */
package com.squareup.sonicbranding

import com.squareup.analytics.Analytics
import com.squareup.brandaudio.BrandAudioVolume

import dagger.internal.Factory

import javax.inject.Provider

class SonicBrandingAudioPlayerAnalytics_Factory(
  private val analytics: Provider<Analytics>,
  private val brandAudioVolume: Provider<BrandAudioVolume>,
) : Factory<SonicBrandingAudioPlayerAnalytics> {

  /**
   * Resolves both providers anew on every call and returns a new analytics object each time.
   */
  override fun `get`(): SonicBrandingAudioPlayerAnalytics = newInstance(analytics.`get`(),
      brandAudioVolume.`get`())

  public companion object {
    // Only stores the providers; nothing is resolved until get is called.
    @JvmStatic
    public fun create(analytics: Provider<Analytics>, brandAudioVolume: Provider<BrandAudioVolume>):
        SonicBrandingAudioPlayerAnalytics_Factory = SonicBrandingAudioPlayerAnalytics_Factory(analytics,
        brandAudioVolume)

    @JvmStatic
    public fun newInstance(analytics: Analytics, brandAudioVolume: BrandAudioVolume):
        SonicBrandingAudioPlayerAnalytics = SonicBrandingAudioPlayerAnalytics(analytics,
        brandAudioVolume)
  }
}
