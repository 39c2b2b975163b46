/*
 * Models the store-and-forward secure session as a sealed hierarchy that can also be logged as a
 * DebugMessage. It has a single state before feature init, initialized states (some carrying
 * optional expiration details) and failure states.
 */
package com.squareup.cardreaders

import com.squareup.cdx.analytics.DebugMessage

sealed class StoreAndForwardSecureSessionState : DebugMessage {
  object WaitingForFeatureInit : StoreAndForwardSecureSessionState()
  sealed class FeatureInitialized : StoreAndForwardSecureSessionState() {
    object WaitingForOptIn : FeatureInitialized()
    object OptedOut : FeatureInitialized()
    object SessionExpired : FeatureInitialized()
    /**
     * Valid, Supported and OutageModeEnabled each hold optional expiration details, which default
     * to null.
     */
    data class Valid(
      val expirationDetails: SecureSessionReadiness.ExpirationDetails? = null,
    ) : FeatureInitialized()
    data class Supported(
      val expirationDetails: SecureSessionReadiness.ExpirationDetails? = null,
    ) : FeatureInitialized()

    data class OutageModeEnabled(
      val expirationDetails: SecureSessionReadiness.ExpirationDetails? = null,
    ) : FeatureInitialized()
  }

  sealed class Failed : StoreAndForwardSecureSessionState() {
    object OfflineError : Failed()

    object FatalError : Failed()

    object InitializationFailed : Failed()
  }
}
