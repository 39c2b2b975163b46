package com.squareup.systempermissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** A runtime permission the app asks the user for. */
enum class SystemPermission(val permissionName: String) {
  PHONE(Manifest.permission.READ_PHONE_STATE),
  LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

  fun hasPermission(context: Context): Boolean =
    context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED
}
