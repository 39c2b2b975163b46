package com.squareup.analytics

/** Properties added to every event logged from now on, until cleared. */
interface AnalyticsCommonProperties {
  fun setCommonProperty(name: String, value: String)

  fun clearCommonProperty(name: String)
}
