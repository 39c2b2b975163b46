package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.SessionToken

/**
 * A loader of feature flags.
 */
public interface LatestFeatureFlagsLoader {

  /**
   * A function to load registered flags based on known target values.
   *
   * @param targetValues a map of the known target values to feature flag target types.
   */
  public suspend fun loadFlags(targetValues: Map<FeatureFlagTarget, String>): LatestFlagsLoadResult

  /**
   * A function to load all registered feature flags, authorized by [sessionToken].
   */
  public suspend fun loadFlagsForSession(sessionToken: SessionToken): LoadFlagsForSessionResult

  /**
   * A function to load a known [FeatureFlag], authorized by [sessionToken].
   */
  public suspend fun  loadFlagForSession(
    sessionToken: SessionToken,
    flag: FeatureFlag
  ): LoadFlagsForSessionResult
}
