/*
 * Reads two comma-separated model lists from the latest feature-flag values and turns each into a
 * set. The flags are read again on every call, never cached.
 */
package com.squareup.cryptoattestation.compatibilitycheck

import com.squareup.cryptoattestation.compatibilitycheck.featureflags.KeystoreBlockedDeviceList
import com.squareup.cryptoattestation.compatibilitycheck.featureflags.NfcBlockedDeviceList
import com.squareup.featureflags.FeatureFlagsClient
import javax.inject.Inject

/** The device models the feature flags block from key import and from NFC, comma-separated there. */
class BlockedDevicesProvider @Inject constructor(
  private val featureFlagsClient: FeatureFlagsClient,
) {
  fun keystoreBlockedDevices(): Set<String> = models(featureFlagsClient.latest(KeystoreBlockedDeviceList).value)

  fun nfcBlockedDevices(): Set<String> = models(featureFlagsClient.latest(NfcBlockedDeviceList).value)

  /**
   * Trims each entry and drops blanks, and duplicates collapse. So " A , ,B ,A" gives {A, B}, and
   * an empty flag value gives an empty set.
   */
  private fun models(list: String): Set<String> =
    list.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
}
