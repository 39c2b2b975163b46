/*
 * Declares a device-targeted string flag that carries the devices which cannot support importing
 * Hieroglyph keys.
 */
package com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.StringFeatureFlag
import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag

@ContributesDynamicConfigurationFlag(description = "Fetches a list of devices that cannot " +
    "support importing Hieroglyph keys which is user independent")
/**
 * Targeting DeviceId means the value is resolved per device rather than per user.
 */
object KeystoreBlockedDeviceList : StringFeatureFlag(
    key = "cardreaders-keystore-blocked-devices",
    target = FeatureFlagTarget.DeviceId,
)
