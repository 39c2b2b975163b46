package com.squareup.cardreaders

/** Whether a reader can take one kind of interaction now (swipe, dip, tap...), and if not, why. */
sealed class Readiness {
  sealed class Ready : Readiness() {
    object Online : Ready() {
      override fun toString() = "Online"
    }

    /** Ready only for payments kept on the reader until the server can be reached. */
    data class EmvStoreAndForwardReady(
      val expirationDetails: SecureSessionReadiness.ExpirationDetails?
    ) : Ready()
  }

  sealed class NotReady : Readiness() {
    object NotConnected : NotReady() {
      override fun toString() = "NotConnected"
    }

    object InPayment : NotReady() {
      override fun toString() = "InPayment"
    }

    object Tampered : NotReady() {
      override fun toString() = "Tampered"
    }

    /** A card was left in the reader from before this interaction. */
    object StaleDippedCard : NotReady() {
      override fun toString() = "StaleDippedCard"
    }

    object MultipleDippedCards : NotReady() {
      override fun toString() = "MultipleDippedCards"
    }

    object InteractionNotSupported : NotReady() {
      override fun toString() = "InteractionNotSupported"
    }

    data class SecureSessionNotReady(val details: SecureSessionReadiness.NotReady) : NotReady()

    data class FirmwareUpdateNotReady(val details: FirmwareUpdateReadiness.NotReady) : NotReady()
  }
}

/** How ready a connected reader is for each kind of interaction. */
data class InteractionReadiness(
  val swipeReady: Readiness,
  val emvDipReady: Readiness,
  val emvTapReady: Readiness,
  val tmnTapReady: Readiness,
  val recordReady: Readiness,
  val cardInserted: Boolean,
) {
  companion object {
    val NOT_CONNECTED = InteractionReadiness(
      swipeReady = Readiness.NotReady.NotConnected,
      emvDipReady = Readiness.NotReady.NotConnected,
      emvTapReady = Readiness.NotReady.NotConnected,
      tmnTapReady = Readiness.NotReady.NotConnected,
      recordReady = Readiness.NotReady.NotConnected,
      cardInserted = false,
    )
  }
}
