/*
 * Wraps each listener given to the GPS provider so that the first fix after a request logs how
 * many milliseconds it took. The wrapper is kept in a map keyed by the original listener, so
 * removal can unregister the object the LocationManager actually holds. Both calls run
 * threadEnforcer.confine() before touching the map.
 */
package com.squareup.core.location.providers

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.util.Clock

/** Updates from GPS, on the main thread; reports how long the first fix took after each request. */
class GpsLocationUpdateManager(
  context: Context,
  locationManager: LocationManager,
  private val analytics: Analytics,
  private val clock: Clock,
  private val threadEnforcer: ThreadEnforcer
) : LocationUpdateManager(context, locationManager, LocationManager.GPS_PROVIDER) {
  /** The time to the first GPS fix after updates were asked for. */
  data class GpsFirstFixEvent(val timeToFixMs: Long) : EventStreamEvent()

  override fun requestUpdates(minTimeMs: Long, listener: LocationListener): Boolean {
    threadEnforcer.confine()
    val requestedAt = clock.currentTimeMillis
    /**
     * A new flag for each request, so each request logs at most one first-fix event. For example,
     * a request at 1000 and a first fix at 4500 logs 3500.
     */
    var reported = false
    /**
     * Delegation passes the other LocationListener callbacks through unchanged; only
     * onLocationChanged is intercepted, and every fix still reaches the caller's listener.
     */
    return super.requestUpdates(minTimeMs, object : LocationListener by listener {
      override fun onLocationChanged(location: Location) {
        if (!reported) {
          reported = true
          analytics.logEvent(GpsFirstFixEvent(clock.currentTimeMillis - requestedAt))
        }
        listener.onLocationChanged(location)
      }
    }.also { wrapped[listener] = it })
  }

  override fun removeUpdates(listener: LocationListener) {
    threadEnforcer.confine()
    // Falls back to the listener itself when no wrapper is stored for it, for example when it was
    // never requested here.
    super.removeUpdates(wrapped.remove(listener) ?: listener)
  }

  private val wrapped = mutableMapOf<LocationListener, LocationListener>()
}
