/*
 * Declares the Bluetooth calls the reader stack makes and carries no behaviour.
 * RealBleCardreaderScanner reads isEnabled and hasPermission before each scan and skips the scan
 * when either one fails.
 */
package com.squareup.cardreader

import android.bluetooth.BluetoothDevice
import io.reactivex.Observable

/** The device's Bluetooth as the reader stack uses it: state, permission, bonded readers. */
interface BluetoothUtils {
  val isEnabled: Boolean

  fun hasPermission(): Boolean

  fun getPermissionState(): Observable<Boolean>

  fun supportsBle(): Boolean

  fun supportsBluetooth(): Boolean

  fun enable(): Boolean

  fun disable(): Boolean

  fun isConnectedBle(device: BluetoothDevice): Boolean

  fun bondedDevicesCount(macAddressToExclude: String): Int

  fun bondedDevices(): Set<WirelessConnection>

  fun unpairDevice(macAddress: String): Boolean

  fun asWirelessConnection(address: String): WirelessConnection
}
