package com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag
import javax.inject.Inject

/**
 * Fetches a feature flag whether to use cached CompatibilityReport stored on device or not
 */
class UseCachedCompatibilityReportFeatureFlag @Inject constructor(
  private val featureFlagsClient: FeatureFlagsClient
) {

  /***
   * Will return true if the use cached compatibility report feature flag is enabled.
   */
  fun enabled(): Boolean {
    // This reads the latest flag value on every call, so a changed flag takes effect without
    // restarting.
    return featureFlagsClient.latest(UseCachedCompatibilityReport).value
  }

  @ContributesDynamicConfigurationFlag(
    description = "Whether the client should use the cached " +
        "compatibility report in storage"
  )
  /**
   * The flag is keyed by device ID and defaults to false, so the cached report is only used once
   * the flag is turned on.
   */
  object UseCachedCompatibilityReport : BooleanFeatureFlag(
    key = "cardreaders-use-cached-compatibility-report",
    target = FeatureFlagTarget.DeviceId,
    defaultValue = false,
  )
}
