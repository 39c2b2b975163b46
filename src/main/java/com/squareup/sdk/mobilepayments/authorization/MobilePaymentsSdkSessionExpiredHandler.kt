package com.squareup.sdk.mobilepayments.authorization

import com.squareup.server.SessionExpiredHandler
import javax.inject.Inject

/**
 * When a server answers that the SDK's session has expired, the login it held is no longer
 * good: it is forgotten, and the SDK reports itself logged out until it is authorized again.
 */
class MobilePaymentsSdkSessionExpiredHandler @Inject constructor(
  private val authHolder: MobilePaymentsSdkAuthenticationHolder
) : SessionExpiredHandler {

  override fun onSessionExpired() {
    authHolder.clear()
  }
}
