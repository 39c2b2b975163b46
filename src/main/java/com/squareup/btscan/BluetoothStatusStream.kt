package com.squareup.btscan

import io.reactivex.Observable

/** Whether Bluetooth is on. */
interface BluetoothStatusStream {
  /** The current value at once, then each change. */
  val bluetoothEnabled: Observable<Boolean>
}
