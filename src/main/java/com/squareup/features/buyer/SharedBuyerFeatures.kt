package com.squareup.features.buyer

/** The buyer feature flags in force for this device. */
interface SharedBuyerFeatures {
  fun isEnabled(feature: AvailableBuyerFeature): Boolean
}
