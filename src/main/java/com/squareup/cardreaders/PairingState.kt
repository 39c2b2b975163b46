package com.squareup.cardreaders

/** How far a reader being paired has come. */
sealed class PairingState {
  object Connecting : PairingState() {
    override fun toString() = "Connecting"
  }

  object Connected : PairingState() {
    override fun toString() = "Connected"
  }

  /** The reader went idle without connecting, for [reason] when one is known. */
  data class Error(val reason: DisconnectionReason?) : PairingState()
}
