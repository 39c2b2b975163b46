package com.squareup.cardreader

import android.bluetooth.BluetoothDevice

/** A reader reached over the air: its name and its (MAC) address. */
interface WirelessConnection {
  val name: String?
  val address: String

  object Factory {
    @JvmStatic
    fun forBluetoothDevice(device: BluetoothDevice): WirelessConnection =
      BluetoothConnection(device.address, runCatching { device.name }.getOrNull())
  }

  private data class BluetoothConnection(
    override val address: String,
    override val name: String?,
  ) : WirelessConnection
}
