package com.squareup.analytics

import com.google.gson.JsonObject
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.filtering.LogFilterPolicy
import com.squareup.server.analytics.Es1BatchUploader

/**
 * The ES1 event stream as [EventStreamAnalytics] writes to it: which events it takes, who is shown
 * them, the properties each carries, and where its batches go.
 */
class HideEs1(
  val uploader: Es1BatchUploader,
  val filterPolicy: LogFilterPolicy<EventStreamEvent> = LogFilterPolicy { true },
  val observer: LogObserver<EventStreamEvent> = LogObserver { },
  val properties: Map<String, String> = emptyMap(),
) {
  fun upload(events: List<JsonObject>): Boolean = uploader.upload(events)
}
