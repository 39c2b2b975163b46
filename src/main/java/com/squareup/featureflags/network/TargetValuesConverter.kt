/*
 * Turns target values into a map keyed by FeatureFlagTarget. DeviceId is always present, and each
 * token is added only when non-null, giving one to four entries.
 */
package com.squareup.featureflags.network

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTargetValues

internal fun FeatureFlagTargetValues.toMap(): Map<FeatureFlagTarget, String> {
  return mutableMapOf<FeatureFlagTarget, String>().apply {
    put(FeatureFlagTarget.DeviceId, deviceId)

    merchantToken?.let {
      put(FeatureFlagTarget.MerchantToken, it)
    }

    unitToken?.let {
      put(FeatureFlagTarget.UnitToken, it)
    }

    personToken?.let {
      put(FeatureFlagTarget.PersonToken, it)
    }
  }
}
