/*
 * Turns each event into an AppEvent built with feature_flags and logs it through Analytics.
 */
package com.squareup.featureflags.analytics

import com.squareup.analytics.Analytics
import com.squareup.eventstream.v2.AppEvent
import javax.inject.Inject

/** Reports the flags library's analytics events on the ES2 event stream. */
class Es2FeatureFlagsAnalytics @Inject constructor(
  private val analytics: Analytics,
) : FeatureFlagsAnalytics {
  override fun log(event: FeatureFlagAnalyticsEvent) {
    // The name is the event's simple class name, e.g. FeatureFlagRead, and the detail is its
    // data-class toString, listing every field.
    analytics.logEvent(FeatureFlagsEs2Event(event::class.java.simpleName, event.toString()))
  }

  private class FeatureFlagsEs2Event(
    val feature_flags_event_name: String,
    val feature_flags_event_detail: String,
  ) : AppEvent("feature_flags")
}
