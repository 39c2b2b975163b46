package com.squareup.devicename

/** The name of this device, as the user set it or as made up from the hardware. */
interface DeviceNameSettings {
  fun get(): String

  fun set(newDeviceName: String)

  fun getFallbackDeviceName(): String

  fun getModelManufacturer(): String
}
