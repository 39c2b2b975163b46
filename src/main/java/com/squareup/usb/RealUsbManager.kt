/*
 * Reads attached devices and permissions from Android's USB system service, fetched again on each
 * access.
 */
package com.squareup.usb

import android.app.Application
import android.hardware.usb.UsbDevice
import javax.inject.Inject
import android.hardware.usb.UsbManager as AndroidUsbManager

/** [UsbManager] on Android's USB service. */
class RealUsbManager @Inject constructor(
  private val application: Application,
) : UsbManager {
  private val manager: AndroidUsbManager?
    get() = application.getSystemService(AndroidUsbManager::class.java)

  /**
   * Without the service, callers see an empty map and no permission for any device.
   */
  override val deviceList: Map<String, UsbDevice>
    get() = manager?.deviceList.orEmpty()

  override fun hasPermission(device: UsbDevice): Boolean = manager?.hasPermission(device) ?: false
}
