package com.squareup.cardreaders

/** Whether a reader has the secure session it needs to take payments, and if not, why. */
sealed class SecureSessionReadiness {
  /** When an offline (store-and-forward) session runs out. */
  data class ExpirationDetails(val expiresAtMillis: Long)

  sealed class Ready : SecureSessionReadiness() {
    class Online : Ready() {
      override fun equals(other: Any?) = other is Online
      override fun hashCode() = 1
      override fun toString() = "Online"
    }

    data class OfflineStoreAndForward(val expirationDetails: ExpirationDetails?) : Ready()
  }

  sealed class NotReady : SecureSessionReadiness() {
    data class WaitingForSecureSession(val isUserInSetupWizard: Boolean = false) : NotReady()

    sealed class Failed : NotReady() {
      object FatalError : Failed()
      object ReaderOffline : Failed()
      object Timeout : Failed()
      object OperationFailed : Failed()
    }
  }
}
