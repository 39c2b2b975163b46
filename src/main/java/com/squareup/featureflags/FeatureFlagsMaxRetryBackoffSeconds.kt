/*
 * Declares an integer flag, targeted by device ID, for the largest backoff in seconds after
 * refresh failures; TimeUnit turns the one-minute default into 60.
 */
package com.squareup.featureflags

import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag
import java.util.concurrent.TimeUnit

@ContributesDynamicConfigurationFlag(
    description = "Max backoff for feature flags refresh failures"
)
object FeatureFlagsMaxRetryBackoffSeconds : IntFeatureFlag(
    key = "fss-feature-flags-refresh-max-backoff-seconds",
    targetAxis = FeatureFlagTarget.DeviceId,
    defaultValue = TimeUnit.MINUTES.toSeconds(1)
        .toInt()
)
