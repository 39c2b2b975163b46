package com.squareup.consent.status

/** Consent where the app asks for none: every category is granted. */
object AlwaysGrantedConsentStatus : StatefulConsentStatus {
  override fun isGranted(category: ConsentCategory): Boolean = true
}
