/*
 * Keeps the devices found by the last search, keyed by device name, and diffs each new search
 * against them. Removed devices go to their vendor's listener as unavailable, new permitted ones
 * as available, and the full list is published. Searches run through the main thread executor and
 * do nothing until start; stop cancels a pending search, and stopDelayed stops after five seconds
 * unless start comes first.
 */
package com.squareup.usb

import android.app.Application
import android.hardware.usb.UsbDevice
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.executor.MainThread
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Finds the attached USB devices on request (the attach activity and detach receiver ask), tells
 * each vendor's listener which of its devices came and went, and publishes the device list.
 */
@SingleIn(AppScope::class)
class RealUsbDiscoverer @Inject constructor(
  @Suppress("unused") private val application: Application,
  private val usbManager: UsbManager,
  private val mainThread: MainThread,
) : UsbDiscoverer {
  /**
   * Starts empty so subscribers get a list at once; distinctUntilChanged drops an equal list
   * published again.
   */
  private val devices = BehaviorRelay.createDefault(emptyList<UsbDevice>())
  private val listeners = mutableMapOf<Int, DeviceListener>()
  private var known = mapOf<String, UsbDevice>()
  private var started = false
  private val search = Runnable { searchForUsbDevices() }
  private val stop = Runnable { stop() }

  /**
   * Cancelling the delayed stop first lets a start within five seconds of stopDelayed keep
   * searching.
   */
  override fun start() {
    mainThread.cancel(stop)
    if (started) return
    started = true
    scheduleSearchForUsbDevices()
  }

  override fun stop() {
    started = false
    mainThread.cancel(search)
  }

  override fun stopDelayed() {
    mainThread.executeDelayed(stop, STOP_DELAY_MS)
  }

  override fun usbDevicesChanged(): Observable<List<UsbDevice>> = devices.distinctUntilChanged()

  override fun setDeviceListenerForVendorId(vendorId: Int, deviceListener: DeviceListener) {
    listeners[vendorId] = deviceListener
    // A listener replaces any earlier one for the vendor and is told at once of known permitted
    // devices of that vendor.
    known.values.filter { it.vendorId == vendorId && usbManager.hasPermission(it) }
      .forEach { deviceListener.deviceAvailable(it) }
  }

  override fun removeDeviceListenerForVendorId(vendorId: Int) {
    listeners.remove(vendorId)
  }

  override fun scheduleSearchForUsbDevices() {
    mainThread.cancel(search)
    mainThread.execute(search)
  }

  private fun searchForUsbDevices() {
    // A search queued before start, or still running after stop, reports nothing.
    if (!started) return
    val now = usbManager.deviceList
    (known.keys - now.keys).forEach { name ->
      val gone = known.getValue(name)
      listeners[gone.vendorId]?.deviceUnavailable(gone)
    }
    (now.keys - known.keys).forEach { name ->
      val added = now.getValue(name)
      // A device without permission is still stored in known, so a later search does not report it
      // again.
      if (usbManager.hasPermission(added)) listeners[added.vendorId]?.deviceAvailable(added)
    }
    known = now
    devices.accept(now.values.toList())
  }

  private companion object {
    const val STOP_DELAY_MS = 5_000L
  }
}
