/*
 * Declares an integer flag, targeted by device ID, for the seconds between feature flag refreshes;
 * TimeUnit converts the 20-minute default into 1200 seconds.
 */
package com.squareup.featureflags

import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag
import java.util.concurrent.TimeUnit

/*** Interval between feature flag refreshes*/
@ContributesDynamicConfigurationFlag(
    description = "Interval between feature flag refreshes"
)
object FeatureFlagsRefreshIntervalSeconds : IntFeatureFlag(
    key = "fss-feature-flags-refresh-interval-seconds",
    targetAxis = FeatureFlagTarget.DeviceId,
    defaultValue = TimeUnit.MINUTES.toSeconds(20)
        .toInt()
)
