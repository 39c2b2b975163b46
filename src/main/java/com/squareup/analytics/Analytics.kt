package com.squareup.analytics

import com.squareup.eventstream.v1.EventStreamEvent

/** Sends analytics events to the event stream. */
interface Analytics {
  fun logEvent(event: EventStreamEvent)
}
