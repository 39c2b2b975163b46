package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import javax.inject.Inject

/** Logs how reader connections go. */
class RealConnectionAnalyticsLogger @Inject constructor(
  private val analytics: Analytics,
)
