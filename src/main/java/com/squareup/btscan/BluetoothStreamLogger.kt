package com.squareup.btscan

import android.bluetooth.BluetoothManager
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import io.reactivex.disposables.Disposable
import mortar.MortarScope
import mortar.Scoped

/** Logs each time the device's Bluetooth goes on or off, with the readers it is connected to, as a reader event. */
class BluetoothStreamLogger(
  private val statusReceiver: BluetoothStatusReceiver,
  private val analytics: Analytics,
  private val bluetoothManager: BluetoothManager?,
) : Scoped {
  private var subscription: Disposable? = null

  /** A change of the Bluetooth state. */
  data class BluetoothStatusEvent(
    val enabled: Boolean,
    val connected_devices: Int,
  ) : EventStreamEvent(EventStream.Name.READER, if (enabled) "Bluetooth On" else "Bluetooth Off")

  override fun onEnterScope(scope: MortarScope) {
    // The first state is the one the app started with, not a change.
    subscription = statusReceiver.bluetoothEnabled.skip(1).subscribe { enabled ->
      analytics.logEvent(BluetoothStatusEvent(enabled, connectedDevices()))
    }
  }

  override fun onExitScope() {
    subscription?.dispose()
  }

  @Suppress("MissingPermission")
  private fun connectedDevices(): Int =
    runCatching { bluetoothManager?.getConnectedDevices(android.bluetooth.BluetoothProfile.GATT)?.size }.getOrNull() ?: 0
}
