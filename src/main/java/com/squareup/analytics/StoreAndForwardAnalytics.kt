package com.squareup.analytics

import com.squareup.eventstream.v1.EventStreamEvent
import javax.inject.Inject

/** Reports the problems met with the offline payment (store-and-forward) keys. */
class StoreAndForwardAnalytics @Inject constructor(
  private val analytics: Analytics
) {
  /** An offline-payment key problem; [detail] says which. */
  data class StoreAndForwardKeyEvent(val detail: String) : EventStreamEvent()

  fun logNoEncryptor() = log("No encryptor")

  fun logInvalidKey() = log("Invalid key")

  fun logBadCertificate() = log("Bad certificate")

  fun logBadAccountStatus() = log("Bad account status")

  fun logInvalidKeyExpiration() = log("Invalid key expiration")

  private fun log(detail: String) {
    analytics.logEvent(StoreAndForwardKeyEvent(detail))
  }
}
