package com.squareup.logobserver

import com.squareup.eventstream.v2.AppEvent
import javax.inject.Inject

/** Hands each ES2 event the log driver takes on to the [LogRelay]'s listeners. */
class RealEs2LogObserver @Inject constructor(
  private val logRelay: LogRelay,
) : Es2LogObserver {
  override fun onLog(log: AppEvent) = logRelay.onLog(ObservedLog.Es2Log(log))
}
