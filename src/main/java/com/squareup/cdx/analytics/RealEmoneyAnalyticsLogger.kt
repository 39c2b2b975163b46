package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import javax.inject.Inject

/** Logs the e-money (TMN) payments' events to the event stream. */
class RealEmoneyAnalyticsLogger @Inject constructor(
  @Suppress("unused") private val analytics: Analytics
) : EmoneyAnalyticsLogger
