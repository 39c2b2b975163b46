/*
 * Dagger factory for CdpAnalyticsFactoryFeatureSync that holds providers for Features and the
 * device preferences. newInstance passes both values to the injected constructor.
 */
package com.squareup.cdphelper

import com.squareup.settings.server.Features
import dagger.internal.Factory
import javax.inject.Provider
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

public class CdpAnalyticsFactoryFeatureSync_Factory(
  private val features: Provider<Features>,
  private val devicePrefs: Provider<RxSharedPreferences>
) : Factory<CdpAnalyticsFactoryFeatureSync> {
  /**
   * Builds a new instance on every call, resolving both providers at that moment.
   */
  public override fun `get`(): CdpAnalyticsFactoryFeatureSync =
      newInstance(features.`get`(), devicePrefs.`get`())

  public companion object {
    // Only stores the providers, and nothing is resolved until get runs.
    @JvmStatic
    public fun create(features: Provider<Features>, devicePrefs: Provider<RxSharedPreferences>):
        CdpAnalyticsFactoryFeatureSync_Factory = CdpAnalyticsFactoryFeatureSync_Factory(features,
        devicePrefs)

    // Takes already-resolved dependencies for callers that do not go through the providers.
    @JvmStatic
    public fun newInstance(features: Features, devicePrefs: RxSharedPreferences):
        CdpAnalyticsFactoryFeatureSync = CdpAnalyticsFactoryFeatureSync(features, devicePrefs)
  }
}
