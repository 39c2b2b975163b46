package com.squareup.cardreader.ble

/** Why a Bluetooth LE link to a reader failed. */
enum class Error {
  NONE,
  BONDING_FAILED,
  CONNECTION_FAILED,
  SERVICE_DISCOVERY_FAILED,
  TIMEOUT,
}
