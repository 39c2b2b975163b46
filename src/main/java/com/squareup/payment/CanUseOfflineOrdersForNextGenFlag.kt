package com.squareup.payment

import com.squareup.featureflags.BooleanFeatureFlag
import com.squareup.featureflags.FeatureFlagTarget

/** Whether payments taken offline may carry orders in the next-generation flow; off until turned on. */
object CanUseOfflineOrdersForNextGenFlag : BooleanFeatureFlag(
  key = "can-use-offline-orders-for-next-gen",
  target = FeatureFlagTarget.DeviceId,
  defaultValue = false,
)
