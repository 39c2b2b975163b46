package com.squareup.featureflags.prebootstrapflags

import com.squareup.featureflags.ExtractedFlagValue
import com.squareup.featureflags.FeatureFlagWithDefaultValue

/** Gives the value a flag had when the app last ran, for reads before this run's flags are in. */
interface PreBootstrapFlagValueProvider {
  /** Null when nothing was kept for [flag]. */
  fun <T : Any> valueBeforeBootstrap(flag: FeatureFlagWithDefaultValue<T>): ExtractedFlagValue<T>?
}
