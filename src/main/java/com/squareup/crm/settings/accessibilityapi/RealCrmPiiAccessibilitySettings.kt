/*
 * Reads and writes the accessibility setting straight through the injected preference, with no
 * copy kept. So a value stored by upsertPIIAccessibilitySetting is exactly what the next
 * isPiiAccessibilityEnabled read returns.
 */
package com.squareup.crm.settings.accessibilityapi

import com.squareup.settings.server.Features
import javax.inject.Inject
import shadow.com.f2prateek.rx.preferences2.Preference

/** Whether accessibility services may read customers' personal data, as the device keeps it. */
class RealCrmPiiAccessibilitySettings @Inject constructor(
  @ReadPiiForAccessibilityPref private val readPiiForAccessibility: Preference<Boolean>,
  private val features: Features,
) : CrmPiiAccessibilitySettings {
  override val isPiiAccessibilityEnabled: Boolean
    get() = readPiiForAccessibility.get()

  override fun upsertPIIAccessibilitySetting(isPiiAccessibilityEnabled: Boolean) {
    readPiiForAccessibility.set(isPiiAccessibilityEnabled)
  }
}
