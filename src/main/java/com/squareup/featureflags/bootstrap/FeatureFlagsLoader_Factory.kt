/*
 * Supplies FeatureFlagsLoader to Dagger: get pulls the login status provider, orchestrator and
 * device id provider from their providers and hands them to newInstance, which calls the loader's
 * constructor; create only wraps the three providers.
 */
package com.squareup.featureflags.bootstrap

import com.squareup.deviceid.DeviceIdProvider
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.rootauthenticator.RootLoginStatusProvider
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Provider<out RootLoginStatusProvider> accepts a provider of any subtype of
 * RootLoginStatusProvider.
 */
class FeatureFlagsLoader_Factory(
  private val loginStatusProvider: Provider<out RootLoginStatusProvider>,
  private val orchestrator: Provider<FeatureFlagsOrchestrator>,
  private val deviceIdProvider: Provider<DeviceIdProvider>
) : Factory<FeatureFlagsLoader> {
  /**
   * Each call constructs a new loader, and the device id is read inside that loader's constructor.
   */
  override fun get(): FeatureFlagsLoader {
    return newInstance(
        loginStatusProvider.get(),
        orchestrator.get(),
        deviceIdProvider.get()
    )
  }

  companion object {
    @JvmStatic
    fun create(
      loginStatusProvider: Provider<out RootLoginStatusProvider>,
      orchestrator: Provider<FeatureFlagsOrchestrator>,
      deviceIdProvider: Provider<DeviceIdProvider>
    ): FeatureFlagsLoader_Factory = FeatureFlagsLoader_Factory(
        loginStatusProvider,
        orchestrator,
        deviceIdProvider
    )

    @JvmStatic
    fun newInstance(
      loginStatusProvider: RootLoginStatusProvider,
      orchestrator: FeatureFlagsOrchestrator,
      deviceIdProvider: DeviceIdProvider
    ): FeatureFlagsLoader = FeatureFlagsLoader(
        loginStatusProvider,
        orchestrator,
        deviceIdProvider
    )
  }
}
