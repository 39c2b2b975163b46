package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import javax.inject.Inject

/** Logs the card readers' connection events to the event stream. */
class RealConnectionAnalyticsLogger @Inject constructor(
  @Suppress("unused") private val analytics: Analytics
) : ConnectionAnalyticsLogger
