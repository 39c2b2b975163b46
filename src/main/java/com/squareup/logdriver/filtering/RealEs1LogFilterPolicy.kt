package com.squareup.logdriver.filtering

import com.squareup.consent.status.ConsentCategory.PERFORMANCE
import com.squareup.consent.status.StatefulConsentStatus
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.logdriver.featureflags.LogdriverFeatureFlagsProvider
import javax.inject.Inject

/**
 * Keeps ES1 events while the user consents to performance data; view events only while the flag
 * for them is on.
 */
class RealEs1LogFilterPolicy @Inject constructor(
  private val consentStatus: StatefulConsentStatus,
  private val featureFlags: LogdriverFeatureFlagsProvider,
) : Es1LogFilterPolicy {
  override fun shouldLog(log: EventStreamEvent): Boolean =
    consentStatus.isGranted(PERFORMANCE) &&
      (log.catalog != VIEW_CATALOG || featureFlags.shouldLogEs1ViewEvents)

  companion object {
    const val VIEW_CATALOG = "VIEW"
  }
}
