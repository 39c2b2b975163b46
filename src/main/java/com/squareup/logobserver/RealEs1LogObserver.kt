package com.squareup.logobserver

import com.squareup.eventstream.v1.EventStreamEvent
import javax.inject.Inject

/** Hands each ES1 event the log driver takes on to the [LogRelay]'s listeners. */
class RealEs1LogObserver @Inject constructor(
  private val logRelay: LogRelay,
) : Es1LogObserver {
  override fun onLog(log: EventStreamEvent) = logRelay.onLog(ObservedLog.Es1Log(log))
}
