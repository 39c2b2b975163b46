package com.squareup.deviceid

/** Identifies this device: by its hardware id when one can be had, else by the installation. */
sealed class DeviceId(val id: String) {
  class HardwareId(id: String) : DeviceId(id)

  class InstallationId(id: String) : DeviceId(id)

  override fun toString(): String = "${javaClass.simpleName}($id)"

  companion object {
    @JvmStatic
    fun isValidDeviceId(deviceId: DeviceId?): Boolean = deviceId != null && deviceId.id.isNotBlank()
  }
}
