/*
 * Turns an internet state into an analytics event named Connectivity changed on the action stream.
 * The event carries the enum's name, CONNECTED or NOT_CONNECTED, and a time in milliseconds.
 */
package com.squareup.connectivity

import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.util.Clock
import javax.inject.Inject

/** Logs each change of the internet connection, with the time it was seen. */
class RealConnectivityStatusLogger @Inject constructor(
  private val analytics: Analytics,
  private val clock: Clock,
) {
  fun logStateChange(state: InternetState) {
    // The clock is read when this method runs, so the recorded time is when logging happened.
    analytics.logEvent(ConnectivityChangeEvent(state.name, clock.currentTimeMillis))
  }

  private class ConnectivityChangeEvent(
    val internet_state: String,
    val changed_at_ms: Long,
  ) : EventStreamEvent(EventStream.Name.ACTION, "Connectivity changed")
}
