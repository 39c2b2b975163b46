package com.squareup.cardreaders

import com.squareup.cardreader.ble.Error

/** What a reader's connector reports: not connected (and how far it got), or connected through a backend. */
sealed class CardreaderConnectionStatus {
  sealed class Disconnected : CardreaderConnectionStatus() {
    abstract val disconnectReason: DisconnectionReason

    abstract fun updateDisconnectReason(reason: DisconnectionReason?): Disconnected

    data class Idle(
      override val disconnectReason: DisconnectionReason = DisconnectionReason(),
      val bleConnectionError: Error? = null,
    ) : Disconnected() {
      override fun updateDisconnectReason(reason: DisconnectionReason?) =
        copy(disconnectReason = reason ?: DisconnectionReason())
    }

    data class Searching(
      override val disconnectReason: DisconnectionReason = DisconnectionReason(),
    ) : Disconnected() {
      override fun updateDisconnectReason(reason: DisconnectionReason?) =
        copy(disconnectReason = reason ?: DisconnectionReason())
    }

    data class Connecting(
      val hardwareRevisionId: String? = null,
      override val disconnectReason: DisconnectionReason = DisconnectionReason(),
    ) : Disconnected() {
      override fun updateDisconnectReason(reason: DisconnectionReason?) =
        copy(disconnectReason = reason ?: DisconnectionReason())
    }
  }

  /** The reader's link is up; [backendWorkflow] makes its backend (how its bytes travel). */
  data class Connected(
    val backendWorkflow: BackendWorkflowCreator,
    val hardwareRevisionId: String? = null,
  ) : CardreaderConnectionStatus()
}

/** What the connector of a reader renders for: this connection, and whether to connect by itself. */
data class CardreaderConnectorProps(
  val cardreaderConnectionId: CardreaderConnectionId,
  val shouldAutoConnect: Boolean = true,
)
