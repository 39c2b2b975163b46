/*
 * Builds RealLatestFeatureFlagsLoader instances for Dagger. get pulls one value from each of the
 * four providers and passes them, in constructor order, to newInstance, which calls the
 * constructor. create only stores the providers, so no dependency is resolved until get runs.
 */
package com.squareup.featureflags.network

import com.squareup.deviceid.DeviceIdProvider
import com.squareup.featureflags.FeatureFlag
import dagger.internal.Factory

class RealLatestFeatureFlagsLoader_Factory(
  private val registeredFlags: javax.inject.Provider<Set<FeatureFlag>>,
  private val featureFlagsService: javax.inject.Provider<FeatureFlagsService>,
  private val mapper: javax.inject.Provider<FeatureFlagsServiceMapper>,
  private val deviceIdProvider: javax.inject.Provider<DeviceIdProvider>,
) : Factory<RealLatestFeatureFlagsLoader> {
  /**
   * Each call asks every provider again and builds a new loader. Whether the flags, service,
   * mapper or device id provider are shared between loaders depends only on how those providers
   * are scoped.
   */
  override fun get(): RealLatestFeatureFlagsLoader {
    return newInstance(
      registeredFlags.get(),
      featureFlagsService.get(),
      mapper.get(),
      deviceIdProvider.get()
    )
  }

  companion object {
    @JvmStatic
    fun create(
      registeredFlags: javax.inject.Provider<Set<FeatureFlag>>,
      featureFlagsService: javax.inject.Provider<FeatureFlagsService>,
      mapper: javax.inject.Provider<FeatureFlagsServiceMapper>,
      deviceIdProvider: javax.inject.Provider<DeviceIdProvider>
    ): RealLatestFeatureFlagsLoader_Factory = RealLatestFeatureFlagsLoader_Factory(
      registeredFlags,
       featureFlagsService,
       mapper,
       deviceIdProvider
    )

    /**
     * Lets callers that already hold the resolved dependencies build a loader without providers.
     */
    @JvmStatic
    fun newInstance(
      registeredFlags: Set<FeatureFlag>,
      featureFlagsService: FeatureFlagsService,
      mapper: FeatureFlagsServiceMapper,
      deviceIdProvider: DeviceIdProvider
    ): RealLatestFeatureFlagsLoader = RealLatestFeatureFlagsLoader(
      registeredFlags,
      featureFlagsService,
      mapper,
      deviceIdProvider
    )
  }
}
