package com.squareup.featureflags

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** Lets tools watch the flag values readers observe and the refresh state. */
interface FeatureFlagsInspector {
  val observedFlags: SharedFlow<ObservedFlag>
  val allObservedFlags: List<ObservedFlag>
  fun latestRefreshStatus(flag: FeatureFlag): StateFlow<LatestRefreshStatus>
}

data class ObservedFlag(val flag: FeatureFlag, val value: ObservedFlagValue)

data class ObservedFlagValue(
  val value: String,
  val defaultValueUsedReason: DefaultValueUsedReason?,
)
