package com.squareup.perf

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import papa.AppStart

/** Logged first of all, when the app scope starts. */
class FirstEvent : EventStreamEvent(EventStream.Name.ACTION, "App First Event")

/** How this process started. */
class AppStartEvent(appStart: AppStart.AppStartData) :
  EventStreamEvent(EventStream.Name.ACTION, "App Start") {
  val process_start_uptime_ms: Long = appStart.processStartUptimeMillis
}

/** The start of this process could not be measured, for [reason]. */
class NoAppStartDataErrorEvent(val reason: String) :
  EventStreamEvent(EventStream.Name.ACTION, "App Start No Data")
