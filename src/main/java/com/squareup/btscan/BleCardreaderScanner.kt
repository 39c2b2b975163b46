package com.squareup.btscan

/** Scans Bluetooth LE for card readers, telling [onFound] the address of each one it sees. */
interface BleCardreaderScanner {
  fun startScan(onFound: (address: String) -> Unit)

  fun stopScan()
}
