package com.squareup.cardreader.ble

/** Where a Bluetooth LE reader's connection stands. */
sealed class ConnectionState {
  /** The connection ended, with the [reason] that it did. */
  data class Disconnected(val reason: String) : ConnectionState()
}
