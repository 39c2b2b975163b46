package com.squareup.deviceid

interface DeviceSerialProvider {
  /** The hardware serial number, or null when the app may not read it. */
  val deviceSerial: String?
}
