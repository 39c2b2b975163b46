package com.squareup.usb

import android.hardware.usb.UsbDevice

/** The USB devices attached to this device and whether the app may use them. */
interface UsbManager {
  val deviceList: Map<String, UsbDevice>

  fun hasPermission(device: UsbDevice): Boolean
}
