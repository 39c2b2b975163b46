/*
 * Builds RealFeatureFlagsLoginFlowIntegration instances for the dependency-injection graph from
 * three Providers, one for each constructor parameter, either through get or directly through
 * newInstance.
 */
package com.squareup.featureflags

import com.squareup.featureflags.analytics.FeatureFlagsEventListener
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import dagger.internal.Factory
import javax.inject.Provider

class RealFeatureFlagsLoginFlowIntegration_Factory(
  private val latestFeatureFlagsLoader: Provider<LatestFeatureFlagsLoader>,
  private val persistence: Provider<FeatureFlagsPersistence>,
  private val eventListener: Provider<FeatureFlagsEventListener>,
) : Factory<RealFeatureFlagsLoginFlowIntegration> {
  /**
   * Each call reads every provider again and builds a fresh instance. Whether the dependencies
   * themselves are shared depends on what each provider returns.
   */
  override fun `get`(): RealFeatureFlagsLoginFlowIntegration = newInstance(
      latestFeatureFlagsLoader.`get`(), persistence.`get`(), eventListener.`get`()
  )

  public companion object {
    // create only stores the providers; nothing is resolved until get is called.
    @JvmStatic
    public fun create(
      latestFeatureFlagsLoader: Provider<LatestFeatureFlagsLoader>,
      persistence: Provider<FeatureFlagsPersistence>,
      eventListener: Provider<FeatureFlagsEventListener>,
    ): RealFeatureFlagsLoginFlowIntegration_Factory =
        RealFeatureFlagsLoginFlowIntegration_Factory(latestFeatureFlagsLoader, persistence,
            eventListener)

    // Takes dependencies that are already resolved, skipping the providers, and passes them to the
    // constructor in the same order.
    @JvmStatic
    public fun newInstance(
      latestFeatureFlagsLoader: LatestFeatureFlagsLoader,
      persistence: FeatureFlagsPersistence,
      eventListener: FeatureFlagsEventListener,
    ): RealFeatureFlagsLoginFlowIntegration =
        RealFeatureFlagsLoginFlowIntegration(latestFeatureFlagsLoader, persistence, eventListener)
  }
}
