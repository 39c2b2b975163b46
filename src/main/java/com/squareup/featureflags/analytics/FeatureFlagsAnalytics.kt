package com.squareup.featureflags.analytics

/** Where the flags library's analytics events are reported. */
interface FeatureFlagsAnalytics {
  fun log(event: FeatureFlagAnalyticsEvent)
}
