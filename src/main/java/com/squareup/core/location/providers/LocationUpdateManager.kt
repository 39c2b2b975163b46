package com.squareup.core.location.providers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/** Asks one location provider for updates, when it is on and the app may use it. */
abstract class LocationUpdateManager(
  private val context: Context,
  private val locationManager: LocationManager,
  val provider: String
) {
  /** Delivers updates at most every [minTimeMs] on the main thread; false when the provider can't. */
  @SuppressLint("MissingPermission")
  open fun requestUpdates(minTimeMs: Long, listener: LocationListener): Boolean {
    if (!hasPermission() || !locationManager.isProviderEnabled(provider)) return false
    locationManager.requestLocationUpdates(provider, minTimeMs, 0f, listener, Looper.getMainLooper())
    return true
  }

  open fun removeUpdates(listener: LocationListener) {
    locationManager.removeUpdates(listener)
  }

  private fun hasPermission(): Boolean {
    val permission = if (provider == LocationManager.GPS_PROVIDER) {
      Manifest.permission.ACCESS_FINE_LOCATION
    } else {
      Manifest.permission.ACCESS_COARSE_LOCATION
    }
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ||
      context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
  }
}
