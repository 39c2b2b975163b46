package com.squareup.accessibility

import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings

/** What a [PiiAccessibilityDelegate] needs: the PII setting and the class name its records carry. */
interface PiiScrubbingAccessibilityDelegateProvider {
  val crmPiiAccessibilitySettings: CrmPiiAccessibilitySettings
  val accessibilityScrubberClassName: String
}
