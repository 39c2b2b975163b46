package com.squareup.analytics

import com.google.gson.JsonObject
import com.squareup.eventstream.v2.AppEvent
import com.squareup.logdriver.LogObserver
import com.squareup.logdriver.filtering.LogFilterPolicy
import com.squareup.server.analytics.Es2BatchUploader

/**
 * The ES2 event stream as [EventStreamAnalytics] writes to it: which events it takes, who is shown
 * them, the properties each carries, and where its batches go.
 */
class HideEs2(
  val uploader: Es2BatchUploader,
  val filterPolicy: LogFilterPolicy<AppEvent> = LogFilterPolicy { true },
  val observer: LogObserver<AppEvent> = LogObserver { },
  val properties: Map<String, String> = emptyMap(),
) {
  fun upload(events: List<JsonObject>): Boolean = uploader.upload(events)
}
