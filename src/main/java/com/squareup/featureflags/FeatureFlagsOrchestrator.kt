package com.squareup.featureflags

import kotlinx.coroutines.flow.StateFlow

/**
 * Class responsible for reconciling value of a feature flag that we tried to read: it can read
 * a feature flag and wait until it can be sure that the value it targets exists.
 */
interface FeatureFlagsOrchestrator {
  /**
   * The flag variations for the latest target values.
   */
  val flagsForLatestTargetValues: StateFlow<List<FeatureFlagVariation>>

  /**
   * Sets the latest target value for a target axis, it triggers writes of variations if needed, if
   * we have updates on all the flag values for this bucket, it immediately sets the latest values
   * on [flagsForLatestTargetValues].
   */
  fun applyNewTargetValues(newTargets: FeatureFlagTargetValues)

  /**
   * Suspends and closes when the bootstrap has been done for the flags we support from [forTarget].
   * If the bootstrap already happened, returns immediately.
   */
  suspend fun awaitFlagsBootstrap(forTarget: FeatureFlagTarget): EnsureAvailabilityResult

  /**
   * Whether the provided [forTarget] needs to be bootstrapped.
   */
  fun hasPendingBootstrap(forTarget: FeatureFlagTarget): Boolean
}
