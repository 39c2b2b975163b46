package com.squareup.consent.status

/** Whether the user has consented to each kind of data use. */
interface StatefulConsentStatus {
  fun isGranted(category: ConsentCategory): Boolean
}
