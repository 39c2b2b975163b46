package com.squareup.cardreaders

import com.squareup.cardreader.ble.Error

/** Why a reader was last disconnected: the cause as the app knows it, and the Bluetooth error, if any. */
data class DisconnectionReason(
  val reason: Disconnect? = null,
  val ble: Error? = null,
) {
  data class Disconnect(val cause: Reason, val message: String? = null)
}

/** The causes of a disconnection. */
sealed class Reason {
  object LcrError : Reason() {
    override fun toString() = "LcrError"
  }

  data class UnableToCreateBond(val error: Error?) : Reason()

  object BluetoothDisabled : Reason() {
    override fun toString() = "BluetoothDisabled"
  }

  object ServiceVersionIncompatible : Reason() {
    override fun toString() = "ServiceVersionIncompatible"
  }

  object Timeout : Reason() {
    override fun toString() = "Timeout"
  }

  object Unknown : Reason() {
    override fun toString() = "Unknown"
  }
}

/** The disconnections and Bluetooth errors of one reader since it last connected. */
class ConnectionErrors {
  var previousReason: DisconnectionReason? = null
    private set

  fun bleError(error: Error?) {
    if (error == null || error == Error.NONE) return
    val cause = if (error == Error.BONDING_FAILED) Reason.UnableToCreateBond(error) else Reason.Timeout
    previousReason = DisconnectionReason(DisconnectionReason.Disconnect(cause), error)
  }

  fun lcrError() {
    previousReason = DisconnectionReason(DisconnectionReason.Disconnect(Reason.LcrError))
  }

  /** The reader is connected and ready: earlier errors no longer apply. */
  fun connected() {
    previousReason = null
  }

  /**
   * The link went idle: its Bluetooth errors no longer apply. An LCR error stays, so that a reader whose library
   * failed is not connected again by itself (`shouldAutoConnect`) and is shown as failed to connect.
   */
  fun reset() {
    if (previousReason?.reason?.cause != Reason.LcrError) previousReason = null
  }
}
