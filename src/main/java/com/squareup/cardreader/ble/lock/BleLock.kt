package com.squareup.cardreader.ble.lock

/** Keeps the device awake while a Bluetooth LE reader connects and talks to the app. */
interface BleLock {
  val isHeld: Boolean

  fun acquire()

  fun release()
}
