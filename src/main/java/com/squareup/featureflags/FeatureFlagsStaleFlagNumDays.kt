/*
 * Declares an integer flag, targeted by device ID, for the number of days, by default 60, after
 * which a feature flag counts as stale.
 */
package com.squareup.featureflags

import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag

@ContributesDynamicConfigurationFlag(
    description = "Number of days to consider a feature flag stale to be removed from database"
)
object FeatureFlagsStaleFlagNumDays : IntFeatureFlag(
    key = "fss-feature-flags-stale-flag-num-days",
    targetAxis = FeatureFlagTarget.DeviceId,
    defaultValue = 60
)
