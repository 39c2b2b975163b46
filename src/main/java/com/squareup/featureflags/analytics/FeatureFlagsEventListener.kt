/*
 * RealFeatureFlagsClient calls flagValueChangeObserved for each value a reader can observe.
 */
package com.squareup.featureflags.analytics

import com.squareup.featureflags.DefaultValueUsedReason
import com.squareup.featureflags.EnsureAvailabilityResult
import com.squareup.featureflags.FeatureFlagWithDefaultValue

/** Hears what happens to flags: first reads, value changes and loads at login. */
interface FeatureFlagsEventListener {
  fun onInitialFlagValueRequested(
    featureFlag: FeatureFlagWithDefaultValue<out Any>,
    flagValueAsString: String,
    totalTimeToProduceValueMillis: Long,
    waitForAvailabilityMetadata: EnsureAvailabilityResult,
    producedOnThreadName: String?
  )

  /**
   * The value arrives already converted with toString; a null reason means the value is not a
   * default, the case awaitUntilValueNotDefault waits for.
   */
  fun flagValueChangeObserved(
    featureFlag: FeatureFlagWithDefaultValue<out Any>,
    flagValueAsString: String,
    maybeDefaultValueUsedReason: DefaultValueUsedReason?
  )

  fun onLoginLoadComplete(loadDurationMs: Long, loadingResult: LoginLoadResult)

  enum class LoginLoadResult {
    LoadedAndPersisted,
    ClientError,
    ServerError,
  }
}
