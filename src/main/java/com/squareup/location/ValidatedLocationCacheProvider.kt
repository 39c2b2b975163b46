package com.squareup.location

import android.location.Location
import com.squareup.core.location.LastBestLocationStore
import com.squareup.core.location.comparer.LocationComparer
import com.squareup.core.location.monitors.ContinuousLocationMonitor
import javax.inject.Inject

/**
 * The best location known: the newest the monitor reported when it is better than the one kept
 * from before, which it then replaces; else the kept one.
 */
class ValidatedLocationCacheProvider @Inject constructor(
  private val monitor: ContinuousLocationMonitor,
  private val store: LastBestLocationStore,
  private val comparer: LocationComparer,
) : LocationProvider {
  @Volatile private var latest: Location? = null

  init {
    monitor.onLocation().subscribe { latest = it }
  }

  override fun getLocation(): Location? {
    val kept = store.get()
    val fresh = latest ?: return kept
    if (!comparer.isBetterLocation(fresh, kept)) return kept
    store.set(fresh)
    return fresh
  }
}
