/*
 * Wraps Android's BluetoothManager and its adapter to report whether Bluetooth or BLE is
 * supported, enabled and permitted, and to list, count, convert and unpair bonded devices. The
 * enable, disable and support checks go through supports(), which needs both a non-null adapter
 * and the matching system feature. Most adapter calls fall back to false or an empty set when the
 * manager or adapter is null. The exceptions are bondedDevicesCount and asWirelessConnection,
 * which assert the manager is non-null. One instance is kept per app scope.
 */
package com.squareup.btscan

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import com.squareup.cardreader.BluetoothUtils
import com.squareup.cardreader.WirelessConnection
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.systempermissions.SystemPermission
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject
import logcat.LogPriority.INFO
import logcat.LogPriority.WARN
import logcat.logcat

@SingleIn(AppScope::class)
internal class RealBluetoothUtils @Inject constructor(
  private val application: Application,
  private val bluetoothManager: BluetoothManager?,
  btPermissionHolder: BtPermissionHolder
) : BluetoothUtils {
  /**
   * Read once at construction, so getPermissionState hands back the same stream on every call.
   */
  private val permissionState: Observable<Boolean> = btPermissionHolder.btPermissionState

  /**
   * The elvis covers a null manager or adapter, so a missing adapter reads as disabled rather than
   * throwing.
   */
  override val isEnabled: Boolean
    get() = supportsBluetooth() && (bluetoothManager?.adapter?.isEnabled ?: false)

  override fun hasPermission(): Boolean {
    // When the Bluetooth permission applies, it alone decides the result; otherwise the location
    // permission is checked instead.
    return if (SystemPermission.BLUETOOTH.isApplicable()) {
      logcat("RealBluetoothUtils", INFO) { "targetAndOsGreaterThanApi30, must request bluetooth" }
      SystemPermission.BLUETOOTH.hasPermission(application)
    } else {
      logcat("RealBluetoothUtils", INFO) { "runtimePermissions NOT Required" }
      SystemPermission.LOCATION.hasPermission(application)
    }
  }

  override fun getPermissionState(): Observable<Boolean> {
    return permissionState
  }

  override fun supportsBle(): Boolean {
    return supports(FEATURE_BLUETOOTH_LE)
  }

  override fun supportsBluetooth(): Boolean {
    return supports(FEATURE_BLUETOOTH)
  }

  /**
   * When unsupported, this returns false without touching the adapter; otherwise it returns
   * whatever the adapter's enable call reports.
   */
  override fun enable(): Boolean {
    return supportsBluetooth() && (bluetoothManager?.adapter?.enable() ?: false)
  }

  override fun disable(): Boolean {
    return supportsBluetooth() && (bluetoothManager?.adapter?.disable() ?: false)
  }

  override fun isConnectedBle(device: BluetoothDevice): Boolean {
    // Disconnected is 0, so connecting, connected and disconnecting all count as connected here.
    return (bluetoothManager != null
        && bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) > 0)
  }

  /**
   * At most one device is subtracted: with 3 bonded devices and one matching address the result is
   * 2, and with no match it stays 3.
   */
  override fun bondedDevicesCount(macAddressToExclude: String): Int {
    val devices = bluetoothManager!!.adapter.bondedDevices

    var devicesCount = devices.size
    for (device in devices) {
      if (device.address == macAddressToExclude) {
        devicesCount--
        break
      }
    }
    return devicesCount
  }

  override fun bondedDevices(): Set<WirelessConnection> {
    val bondedDevices = bluetoothManager?.adapter?.bondedDevices
    // A null manager, adapter or bonded set yields an empty set.
    return bondedDevices?.map { asWirelessConnection(it.address) }?.toSet().orEmpty()
  }

  override fun unpairDevice(macAddress: String): Boolean {
    val pairedDevices = bluetoothManager?.adapter?.bondedDevices

    // Nothing is attempted while the adapter is disabled or has no bonded set.
    if (!isEnabled || pairedDevices == null) {
      return false
    }
    for (pairedDevice in pairedDevices) {
      if (pairedDevice.address != macAddress) {
        continue
      }
      try {
        // removeBond is hidden API, so it is called through reflection
        val m = BluetoothDevice::class.java.getMethod("removeBond")
        // Any exception, including a missing method or a non-Boolean result, is caught below and
        // reported as false.
        val result = m.invoke(pairedDevice)
        return result as Boolean
      } catch (e: Exception) {
        logcat("RealBluetoothUtils", WARN) {
          String.format(Locale.US, "Warning: Could not unpair device: %s %s", pairedDevice, e)
        }
        return false
      }
    }
    // Reached when no bonded device has the given address.
    return false
  }

  override fun asWirelessConnection(address: String): WirelessConnection {
    return WirelessConnection.Factory.forBluetoothDevice(getDevice(address))
  }

  private fun getDevice(address: String): BluetoothDevice {
    // getRemoteDevice throws IllegalArgumentException for a malformed MAC address.
    return bluetoothManager!!.adapter.getRemoteDevice(address)
  }

  private fun supports(feature: String): Boolean {
    // Both checks must pass: a device may declare the feature while no adapter is available, or
    // the reverse.
    return bluetoothManager?.adapter != null && application.packageManager.hasSystemFeature(feature)
  }

  companion object {
    private const val FEATURE_BLUETOOTH = "android.hardware.bluetooth"
    private const val FEATURE_BLUETOOTH_LE = "android.hardware.bluetooth_le"
  }
}
