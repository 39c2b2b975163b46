package com.squareup.cardreader.ble

/** The states of a Bluetooth LE reader's connection, from found to ready for use. */
enum class R12State {
  DISCONNECTED,
  CONNECTING,
  CONNECTED,
  BONDING,
  READY,
  DISCONNECTING,
}
