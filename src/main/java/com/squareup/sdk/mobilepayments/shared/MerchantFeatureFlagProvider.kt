package com.squareup.sdk.mobilepayments.shared

import com.squareup.settings.server.Features

/** The merchant's own feature switches, from the account status of the authorized location. */
interface MerchantFeatureFlagProvider {
  fun isMerchantFeatureEnabled(feature: Features.Feature): Boolean
}
