/*
 * Device-targeted integer flag holding the initial delay, in seconds, before background
 * refreshing; the default converts 30 minutes to 1800 seconds.
 */
package com.squareup.featureflags

import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag
import java.util.concurrent.TimeUnit

@ContributesDynamicConfigurationFlag(
  description = "Interval between feature flag refreshes",
)
object BackgroundRefreshInitialDelaySeconds : IntFeatureFlag(
  key = "fss-feature-flags-background-refresh-initial-delay-seconds",
  target = DeviceId,
  default = TimeUnit.MINUTES.toSeconds(30).toInt(),
)
