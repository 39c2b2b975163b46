package com.squareup.posencryption

import com.squareup.analytics.Analytics
import com.squareup.cryptoattestation.compatibilitycheck.KeyProvisionCompatibilityChecker
import com.squareup.eventstream.v1.EventStreamEvent

/** The device can hold the keys when it can take imported keys; a device that can't is logged. */
class RealHieroglyphKeyProviderRequirementChecker(
  private val analytics: Analytics,
  private val compatibilityChecker: KeyProvisionCompatibilityChecker
) : HieroglyphKeyProviderRequirementChecker {
  override val meetsRequirement: Boolean
    get() {
      val report = compatibilityChecker.compatibilityReport()
      if (!report.canImportKeys) {
        analytics.logEvent(object : EventStreamEvent("hieroglyph", "Keys not supported: ${report.deviceModel}") {})
      }
      return report.canImportKeys
    }
}
