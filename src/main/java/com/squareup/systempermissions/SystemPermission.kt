package com.squareup.systempermissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** A runtime permission the app asks the user for. */
enum class SystemPermission(val permissionName: String) {
  PHONE(Manifest.permission.READ_PHONE_STATE),
  LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
  BLUETOOTH(Manifest.permission.BLUETOOTH_CONNECT);

  /** Whether the OS asks for this permission at run time: Bluetooth's only from Android 12 (API 31). */
  fun isApplicable(): Boolean = this != BLUETOOTH || Build.VERSION.SDK_INT > Build.VERSION_CODES.R

  fun hasPermission(context: Context): Boolean =
    context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED
}
