package com.squareup.logdriver.filtering

import com.squareup.consent.status.ConsentCategory.PERFORMANCE
import com.squareup.consent.status.StatefulConsentStatus
import com.squareup.eventstream.v2.AppEvent
import javax.inject.Inject

/** Keeps ES2 events while the user consents to performance data. */
class RealEs2LogFilterPolicy @Inject constructor(
  private val consentStatus: StatefulConsentStatus,
) : Es2LogFilterPolicy {
  override fun shouldLog(log: AppEvent): Boolean = consentStatus.isGranted(PERFORMANCE)
}
