package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.LatestRefreshStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A scheduler of flag loads. */
public interface LatestFlagsLoadScheduler {

  /**
   * Schedule a periodic feature flag load.
   *
   * @param targetValues a map of the known target values to feature flag target types.
   */
  public fun schedulePeriodicFlagLoad(
    targetValues: Map<FeatureFlagTarget, String>
  ): Flow<List<FeatureFlagVariation>>

  /** Returns the latest [LatestRefreshStatus] for a given [FeatureFlagTarget] as a [StateFlow]. */
  public fun lastRefreshStatusForTarget(
    target: FeatureFlagTarget
  ): StateFlow<LatestRefreshStatus>
}
