/*
 * Kinds of identity that a flag value can be targeted at.
 */
package com.squareup.featureflags

public enum class FeatureFlagTarget {
  MerchantToken,
  UnitToken,
  DeviceId,
  PersonToken
}
