/*
 * Both public calls post their work to the main thread and then check that they run there, so
 * start and stop read and write the scan state from that thread. startScan ends whatever scan is
 * running, checks that Bluetooth is on and allowed, asks the provider for a scanner, and records
 * the scanner with its callback. stopScan ends only the recorded scan. Readers found while
 * scanning go to the caller's callback by address.
 */
package com.squareup.btscan

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cdx.analytics.ConnectionAnalyticsLogger
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.logging.BtScanAnalytics
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import javax.inject.Inject
import javax.inject.Provider
import logcat.LogPriority.WARN
import logcat.logcat

/**
 * [BleCardreaderScanner] on the adapter's Bluetooth LE scanner, on the main thread: one scan at a
 * time, each reader [BleScanFilter] lets through reported by its address. The scanner is asked for
 * at each start, as Bluetooth may have been turned on or allowed since.
 */
@SingleIn(AppScope::class)
class RealBleCardreaderScanner @Inject constructor(
  private val mainThread: MainThread,
  private val bluetoothUtils: BluetoothUtils,
  private val bleScanFilter: BleScanFilter,
  private val bluetoothLeScanner: Provider<BluetoothLeScanner>,
  private val mainThreadEnforcer: ThreadEnforcer,
  @Suppress("unused") private val btScanAnalytics: BtScanAnalytics,
  @Suppress("unused") private val connectionAnalyticsLogger: ConnectionAnalyticsLogger,
) : BleCardreaderScanner {
  /**
   * The scanner and callback are kept together because stopping needs the same callback on the
   * same scanner that started the scan; null means there is no scan to stop.
   */
  private var scan: Pair<BluetoothLeScanner, ScanCallback>? = null

  override fun startScan(onFound: (address: String) -> Unit) = mainThread.execute {
    mainThreadEnforcer.confine()
    // Ends any earlier scan first, so a second start replaces the first instead of leaving its
    // callback running.
    stopScanning()
    if (!bluetoothUtils.isEnabled || !bluetoothUtils.hasPermission()) {
      logcat(WARN) { "Not scanning: Bluetooth is off or not allowed" }
      return@execute
    }
    // A null scanner ends the call with nothing started and scan still null.
    val scanner = bluetoothLeScanner.get() ?: return@execute
    val callback = object : ScanCallback() {
      override fun onScanResult(callbackType: Int, result: ScanResult) {
        // Reported for every matching result, so a reader seen many times is reported many times.
        if (bleScanFilter.isCardreader(result)) onFound(result.device.address)
      }

      override fun onScanFailed(errorCode: Int) {
        logcat(WARN) { "Bluetooth LE scan failed: $errorCode" }
        // Cleared so a later stop does not try to stop a scan that already failed.
        scan = null
      }
    }
    // A null filter list asks for every advertisement; bleScanFilter decides in onScanResult which
    // ones count.
    @Suppress("MissingPermission")
    scanner.startScan(null, bleScanFilter.scanSettings, callback)
    scan = scanner to callback
  }

  override fun stopScan() = mainThread.execute {
    mainThreadEnforcer.confine()
    stopScanning()
  }

  @Suppress("MissingPermission")
  private fun stopScanning() {
    scan?.let { (scanner, callback) -> scanner.stopScan(callback) }
    scan = null
  }
}
