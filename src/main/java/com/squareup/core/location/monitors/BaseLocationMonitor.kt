package com.squareup.core.location.monitors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.squareup.core.location.comparer.LocationComparer
import com.squareup.core.location.providers.LocationUpdateManager

/**
 * Listens to GPS, network and passive location updates together and passes on each fix that is
 * better than the best so far.
 */
abstract class BaseLocationMonitor(
  protected val context: Context,
  gpsUpdateManager: LocationUpdateManager,
  networkUpdateManager: LocationUpdateManager,
  passiveUpdateManager: LocationUpdateManager,
  private val locationManager: LocationManager,
  private val locationComparer: LocationComparer
) {
  private val updateManagers = listOf(gpsUpdateManager, networkUpdateManager, passiveUpdateManager)

  /** The best fix so far, or null. */
  var bestLocation: Location? = null
    private set

  private val listener = LocationListener { location ->
    if (locationComparer.isBetterLocation(location, bestLocation)) {
      bestLocation = location
      notifyLocationChanged(location)
      if (isSingleShot()) removeUpdates()
    }
  }

  /** True when the app may read the location, coarse or fine. */
  fun hasPermission(): Boolean =
    context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
      context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

  /** Asks every provider for updates; false when none can give them. */
  protected fun requestLocationUpdates(): Boolean {
    removeUpdates()
    var requested = false
    for (manager in updateManagers) {
      if (manager.requestUpdates(getMinTime(), listener)) requested = true
    }
    return requested
  }

  protected open fun removeUpdates() {
    for (manager in updateManagers) manager.removeUpdates(listener)
  }

  /** True to stop after the first better fix. */
  protected abstract fun isSingleShot(): Boolean

  protected abstract fun notifyLocationChanged(location: Location)

  /** The least time between updates, in milliseconds. */
  protected abstract fun getMinTime(): Long
}
