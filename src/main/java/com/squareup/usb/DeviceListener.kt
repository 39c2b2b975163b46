package com.squareup.usb

import android.hardware.usb.UsbDevice

/** Told when a USB device of the vendor it was registered for is attached or detached. */
interface DeviceListener {
  fun deviceAvailable(device: UsbDevice)

  fun deviceUnavailable(device: UsbDevice)
}
