/*
 * Declares an integer flag, targeted by device ID, for the initial backoff in seconds after a
 * failed feature flags refresh, defaulting to 3.
 */
package com.squareup.featureflags

import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag

/*** Initial backoff after a feature flags refresh failure*/
@ContributesDynamicConfigurationFlag(
    description = "Initial backoff for feature flags refresh failures"
)
object FeatureFlagsInitialRetryBackoffSeconds : IntFeatureFlag(
    key = "fss-feature-flags-refresh-initial-backoff-seconds",
    targetAxis = FeatureFlagTarget.DeviceId,
    defaultValue = 3
)
