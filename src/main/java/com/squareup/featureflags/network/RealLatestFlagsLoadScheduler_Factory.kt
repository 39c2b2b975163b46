/*
 * Builds RealLatestFlagsLoadScheduler instances for Dagger. get resolves the loader, work manager
 * and clock from their providers right away. It wraps the FeatureFlagsClient provider in a Lazy
 * instead, so the client is fetched only when the scheduler first asks for it. create only stores
 * providers, while newInstance takes values that are already resolved.
 */
package com.squareup.featureflags.network

import com.squareup.backgroundworker.BackgroundWorkManager
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.time.CurrentTime
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory

class RealLatestFlagsLoadScheduler_Factory(
  private val latestFeatureFlagsLoader: javax.inject.Provider<LatestFeatureFlagsLoader>,
  private val backgroundWork: javax.inject.Provider<BackgroundWorkManager>,
  private val currentTime: javax.inject.Provider<CurrentTime>,
  private val lazyFeatureFlagsClient: javax.inject.Provider<FeatureFlagsClient>,
) : Factory<RealLatestFlagsLoadScheduler> {
  override fun get(): RealLatestFlagsLoadScheduler {
    return newInstance(
      latestFeatureFlagsLoader.get(),
      backgroundWork.get(),
      currentTime.get(),
      DoubleCheck.lazy(lazyFeatureFlagsClient)
    )
  }

  companion object {
    @JvmStatic
    fun create(
      latestFeatureFlagsLoader: javax.inject.Provider<LatestFeatureFlagsLoader>,
      backgroundWork: javax.inject.Provider<BackgroundWorkManager>,
      currentTime: javax.inject.Provider<CurrentTime>,
      lazyFeatureFlagsClient: javax.inject.Provider<FeatureFlagsClient>
    ): RealLatestFlagsLoadScheduler_Factory = RealLatestFlagsLoadScheduler_Factory(
      latestFeatureFlagsLoader,
       backgroundWork,
       currentTime,
       lazyFeatureFlagsClient
    )

    /**
     * Callers must pass a Lazy, not a plain client, so the scheduler decides when the client is
     * built.
     */
    @JvmStatic
    fun newInstance(
      latestFeatureFlagsLoader: LatestFeatureFlagsLoader,
      backgroundWork: BackgroundWorkManager,
      currentTime: CurrentTime,
      lazyFeatureFlagsClient: Lazy<FeatureFlagsClient>
    ): RealLatestFlagsLoadScheduler = RealLatestFlagsLoadScheduler(
      latestFeatureFlagsLoader,
      backgroundWork,
      currentTime,
      lazyFeatureFlagsClient
    )
  }
}
