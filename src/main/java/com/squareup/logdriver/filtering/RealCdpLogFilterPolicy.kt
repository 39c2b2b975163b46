package com.squareup.logdriver.filtering

import com.squareup.cdp.messages.CdpMessage
import com.squareup.cdphelper.maybeCategory
import com.squareup.consent.status.ConsentCategory.STRICTLY_NECESSARY
import com.squareup.consent.status.StatefulConsentStatus
import javax.inject.Inject

/** Keeps a CDP message while the user consents to its category (strictly necessary if it has none). */
class RealCdpLogFilterPolicy @Inject constructor(
  private val consentStatus: StatefulConsentStatus,
) : CdpLogFilterPolicy {
  override fun shouldLog(log: CdpMessage): Boolean =
    consentStatus.isGranted(log.maybeCategory() ?: STRICTLY_NECESSARY)
}
