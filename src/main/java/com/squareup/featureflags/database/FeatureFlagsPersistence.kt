package com.squareup.featureflags.database

import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagVariation

import kotlinx.coroutines.flow.Flow

/**
 * API for loading/querying persisted feature flags from the persistent feature-flags cache.
 */
interface FeatureFlagsPersistence {

  /**
   * Fetches the feature flag variations stored in this persistence for the specified targets.
   */
  fun flagsForTargets(targets: FeatureFlagTargetValues): Flow<List<FeatureFlagVariation>>

  /**
   * Stores the [flags] specified.
   */
  suspend fun persist(flags: List<FeatureFlagVariation>)
}
