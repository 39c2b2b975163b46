package com.squareup.usb

import android.hardware.usb.UsbDevice
import io.reactivex.Observable

/**
 * The USB attach activity and detach receiver call scheduleSearchForUsbDevices once the app scope
 * is available, before posting UsbDevicesChangedEvent.
 */
interface UsbDiscoverer {

  /**
   * Starts the service.
   */
  fun start()

  /**
   * Stops the service.
   */
  fun stop()

  /**
   * Emits the current list of USB devices.
   */
  fun usbDevicesChanged(): Observable<List<UsbDevice>>

  /**
   * Stops the service after a delay.
   */
  fun stopDelayed()

  /**
   * Add a device listener for a vendor id.
   */
  fun setDeviceListenerForVendorId(
    vendorId: Int,
    deviceListener: DeviceListener
  )

  /**
   * Remove a device listener for a vendor id.
   */
  fun removeDeviceListenerForVendorId(vendorId: Int)

  /**
   * Schedules a search for USB devices.
   */
  fun scheduleSearchForUsbDevices()
}
