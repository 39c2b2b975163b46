package com.squareup.featureflags

/**
 * Represents a specific configuration for a feature flag for a specific target value.
 */
data class FeatureFlagVariation(
  val flagKey: String,
  val forTarget: FeatureFlagTarget,
  val targetValue: String,
  val flagValue: FlagValue
)
