/*
 * Builds FeatureFlagsBackgroundWorkerFactory for Dagger by holding three providers and, on each
 * get, pulling the flags loader, persistence and coroutine context from them and passing the
 * values to newInstance. create wraps providers in a factory, while newInstance takes resolved
 * values, so both routes end in the same constructor call.
 */
package com.squareup.featureflags.backgroundrefresh

import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

class FeatureFlagsBackgroundWorkerFactory_Factory(
    private val latestFlagsLoader: Provider<LatestFeatureFlagsLoader>,
    private val persistence: Provider<FeatureFlagsPersistence>,
    private val computationScheduler: Provider<CoroutineContext>
) : Factory<FeatureFlagsBackgroundWorkerFactory> {
  /**
   * This class keeps no instance, so each call constructs a new worker factory from whatever the
   * providers return at that moment.
   */
  override fun get(): FeatureFlagsBackgroundWorkerFactory {
    return newInstance(
        latestFlagsLoader.get(),
        persistence.get(),
        computationScheduler.get()
    )
  }

  companion object {
    @JvmStatic
    fun create(
      latestFlagsLoader: Provider<LatestFeatureFlagsLoader>,
      persistence: Provider<FeatureFlagsPersistence>,
      computationScheduler: Provider<CoroutineContext>
    ): FeatureFlagsBackgroundWorkerFactory_Factory = FeatureFlagsBackgroundWorkerFactory_Factory(
        latestFlagsLoader,
        persistence,
        computationScheduler
    )

    @JvmStatic
    fun newInstance(
      latestFlagsLoader: LatestFeatureFlagsLoader,
      persistence: FeatureFlagsPersistence,
      computationScheduler: CoroutineContext
    ): FeatureFlagsBackgroundWorkerFactory = FeatureFlagsBackgroundWorkerFactory(
        latestFlagsLoader,
        persistence,
        computationScheduler
    )
  }
}
