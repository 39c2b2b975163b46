/*
 * Reads the hardware serial through Build.getSerial. Blank, unknown or unreadable serials come
 * back as null.
 */
package com.squareup.deviceid

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import javax.inject.Inject

class RealDeviceSerialProvider @Inject constructor(
  private val application: Application
) : DeviceSerialProvider {
  @Suppress("DEPRECATION")
  @get:SuppressLint("MissingPermission", "HardwareIds")
  override val deviceSerial: String?
    get() = try {
      Build.getSerial().takeUnless { it.isBlank() || it == Build.UNKNOWN }
    } catch (e: SecurityException) {
      // Reached when the app lacks the permission that reading the serial needs.
      null
    }
}
