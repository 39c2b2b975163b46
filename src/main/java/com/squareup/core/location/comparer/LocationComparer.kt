package com.squareup.core.location.comparer

import android.location.Location
import com.squareup.util.Clock
import java.util.concurrent.TimeUnit

/** Decides whether a new location fix is better than the best one so far. */
class LocationComparer(private val clock: Clock) {
  /**
   * A fix is better when there is no good one yet (none, or one older than two minutes), when it is
   * two minutes newer, or when it is newer and not much less accurate (or as accurate and from the
   * same provider); a fix two minutes older is never better.
   */
  fun isBetterLocation(location: Location, currentBest: Location?): Boolean {
    if (currentBest == null || clock.currentTimeMillis - currentBest.time > TWO_MINUTES) return true
    val timeDelta = location.time - currentBest.time
    if (timeDelta > TWO_MINUTES) return true
    if (timeDelta < -TWO_MINUTES) return false
    val isNewer = timeDelta > 0
    val accuracyDelta = location.accuracy - currentBest.accuracy
    return when {
      accuracyDelta < 0 -> true
      isNewer && accuracyDelta == 0f -> true
      isNewer && accuracyDelta <= SIGNIFICANTLY_LESS_ACCURATE_METERS &&
        location.provider == currentBest.provider -> true
      else -> false
    }
  }

  private companion object {
    val TWO_MINUTES = TimeUnit.MINUTES.toMillis(2)
    const val SIGNIFICANTLY_LESS_ACCURATE_METERS = 200f
  }
}
