/*
 * Declares a device-targeted string flag that carries the devices whose NFC read accuracy is low.
 */
package com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.StringFeatureFlag
import com.squareup.featureflags.anvil.ContributesDynamicConfigurationFlag

@ContributesDynamicConfigurationFlag(description = "Fetches a list of devices that have a " +
    "low NFC read accuracy which is user independent")
/**
 * Uses the same DeviceId target as KeystoreBlockedDeviceList, so neither list varies by user.
 */
object NfcBlockedDeviceList : StringFeatureFlag(
  key = "cardreaders-nfc-blocked-devices",
  target = FeatureFlagTarget.DeviceId,
)
