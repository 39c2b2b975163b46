package com.squareup.btscan

import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import javax.inject.Inject

/** Which Bluetooth LE advertisements are card readers, and how to scan for them. */
class BleScanFilter @Inject constructor() {
  /** Scan hard while the seller waits for the reader to show up. */
  val scanSettings: ScanSettings
    get() = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

  /** A reader advertises under its product name. */
  fun isCardreader(result: ScanResult): Boolean {
    val name = result.scanRecord?.deviceName ?: return false
    return name.startsWith(READER_NAME_PREFIX)
  }

  private companion object {
    const val READER_NAME_PREFIX = "Square Reader"
  }
}
