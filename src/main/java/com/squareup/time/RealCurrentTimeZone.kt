/*
 * Reads the time zone id from the monitor's stream, either once or as a live stream.
 */
package com.squareup.time

import io.reactivex.Observable
import org.threeten.bp.ZoneId
import javax.inject.Inject

/** The device's time zone, kept current by [TimeInfoChangedMonitor]. */
class RealCurrentTimeZone @Inject constructor(
  private val timeInfoChangedMonitor: TimeInfoChangedMonitor
) {
  /**
   * blockingFirst blocks the calling thread until the stream emits, and throws if the stream
   * completes without emitting.
   */
  fun zoneId(): ZoneId = timeInfoChangedMonitor.getTimeZoneId().blockingFirst()

  fun zoneIdChanges(): Observable<ZoneId> = timeInfoChangedMonitor.getTimeZoneId()
}
