/*
 * Token sets identifying who flags are evaluated for; each variant fills the tokens it carries and
 * returns null for the rest, while every variant needs a device ID.
 */
package com.squareup.featureflags

/**
 * Sealed, so a when over the four variants needs no else branch.
 */
sealed interface FeatureFlagTargetValues {

  val merchantToken: String?
  val unitToken: String?
  val deviceId: String
  val personToken: String?

  data class MerchantTarget(
    override val deviceId: String,
    override val merchantToken: String
  ) : FeatureFlagTargetValues {
    override val unitToken: String? = null
    override val personToken: String? = null
  }

  /** An enhanced target that contains Merchant and Unit tokens */
  data class UnitTarget(
    override val deviceId: String,
    override val merchantToken: String,
    override val unitToken: String
  ) : FeatureFlagTargetValues {
    /**
     * Unit targets also carry the merchant token, so only the person token stays null.
     */
    override val personToken: String? = null
  }

  data class PersonTarget(
    override val deviceId: String,
    override val personToken: String
  ) : FeatureFlagTargetValues {
    override val merchantToken: String? = null
    override val unitToken: String? = null
  }

  data class DeviceOnlyTarget(
    override val deviceId: String
  ) : FeatureFlagTargetValues {
    override val merchantToken: String? = null
    override val unitToken: String? = null
    override val personToken: String? = null
  }
}
