package com.squareup.core.location.monitors

import android.location.Location
import io.reactivex.Observable
import mortar.Scoped

/** Follows the device's location while started. */
interface ContinuousLocationMonitor : Scoped {
  fun setInterval(interval: LocationInterval)

  /** True when the app may read the location. */
  fun hasPermission(): Boolean

  fun start()

  fun isRunning(): Boolean

  /** Stops following, perhaps after a grace period. */
  fun pause()

  /** Each better location fix. */
  fun onLocation(): Observable<Location>
}
