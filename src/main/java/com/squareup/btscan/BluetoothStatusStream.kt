package com.squareup.btscan

import io.reactivex.Observable

/** Whether the device's Bluetooth is on: now, then each time that changes. */
interface BluetoothStatusStream {
  val bluetoothEnabled: Observable<Boolean>
}
