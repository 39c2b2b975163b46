package com.squareup.featureflags

/**
 * Holds a feature flag together with its target value.
 *
 * @property targetValue specifies feature flag target value
 * @property featureFlag identifies feature flag
 */
public data class FlagWithTargetValue(
  val targetValue: String?,
  val featureFlag: FeatureFlag
)
