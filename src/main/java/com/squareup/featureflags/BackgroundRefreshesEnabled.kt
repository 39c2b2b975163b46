/*
 * Device-targeted boolean flag, registered as a dynamic configuration flag, that decides whether
 * background refreshes run; no explicit default is set here.
 */
package com.squareup.featureflags

import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag

@ContributesDynamicConfigurationFlag(
  description = "Whether background refresh with WorkManager are enabled",
)
object BackgroundRefreshesEnabled : BooleanFeatureFlag(
  key = "fss-feature-flags-background-refresh-enabled",
  target = DeviceId,
)
