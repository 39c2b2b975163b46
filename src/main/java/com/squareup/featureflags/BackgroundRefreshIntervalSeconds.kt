/*
 * Device-targeted integer flag holding the seconds between background flag refreshes; the default
 * converts 2 hours to 7200 seconds through TimeUnit.
 */
package com.squareup.featureflags

import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag
import java.util.concurrent.TimeUnit

@ContributesDynamicConfigurationFlag(
  description = "Interval between background flag refreshes",
)
object BackgroundRefreshIntervalSeconds : IntFeatureFlag(
  key = "fss-feature-flags-background-refresh-interval-seconds",
  target = DeviceId,
  default = TimeUnit.HOURS.toSeconds(2).toInt(),
)
