package com.squareup.crm.settings.accessibilityapi

/** Persists CRM PII Accessibility settings. */
interface  CrmPiiAccessibilitySettings {
  /** Whether device is enabled for PII Accessibility. */
  val isPiiAccessibilityEnabled: Boolean
  /**
   * Stores Crm PII Accessibility setting.
   * @param isPiiAccessibilityEnabled Enabled for PII accessibility.
   */
  fun upsertPIIAccessibilitySetting(isPiiAccessibilityEnabled: Boolean)
}
