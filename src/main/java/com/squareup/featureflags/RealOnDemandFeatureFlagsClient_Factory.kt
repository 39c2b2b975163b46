/*
 * Builds RealOnDemandFeatureFlagsClient instances from Providers of its loader, value extractor
 * and event listener, either lazily through get or directly through newInstance.
 */
package com.squareup.featureflags

import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import dagger.internal.Factory
import javax.inject.Provider

class RealOnDemandFeatureFlagsClient_Factory(
  private val latestFeatureFlagsLoader: Provider<LatestFeatureFlagsLoader>,
  private val valueExtractor: Provider<FeatureFlagValueExtractor>,
  private val eventListener: Provider<FeatureFlagsEventListener>,
) : Factory<RealOnDemandFeatureFlagsClient> {
  /**
   * Every get resolves all three providers again and constructs a new client; no instance is
   * cached here.
   */
  override fun `get`(): RealOnDemandFeatureFlagsClient = newInstance(
      latestFeatureFlagsLoader.`get`(), valueExtractor.`get`(), eventListener.`get`()
  )

  public companion object {
    // create stores the providers only, so no dependency is resolved until get runs.
    @JvmStatic
    public fun create(
      latestFeatureFlagsLoader: Provider<LatestFeatureFlagsLoader>,
      valueExtractor: Provider<FeatureFlagValueExtractor>,
      eventListener: Provider<FeatureFlagsEventListener>,
    ): RealOnDemandFeatureFlagsClient_Factory =
        RealOnDemandFeatureFlagsClient_Factory(latestFeatureFlagsLoader, valueExtractor,
            eventListener)

    // Takes dependencies that are already resolved instead of providers and forwards them in
    // constructor order.
    @JvmStatic
    public fun newInstance(
      latestFeatureFlagsLoader: LatestFeatureFlagsLoader,
      valueExtractor: FeatureFlagValueExtractor,
      eventListener: FeatureFlagsEventListener,
    ): RealOnDemandFeatureFlagsClient =
        RealOnDemandFeatureFlagsClient(latestFeatureFlagsLoader, valueExtractor, eventListener)
  }
}
