package com.squareup.server.analytics

import com.google.gson.JsonObject
import com.squareup.server.AcceptedResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** The event stream's upload endpoints: a batch of ES1 events, a batch of ES2 events (JSON). */
interface EventStreamService {
  @POST("1.0/log/eventstream")
  fun logEs1(@Body batch: EventBatch): AcceptedResponse<LogEventsResponse>

  @POST("2.0/log/eventstream")
  fun logEs2(@Body batch: EventBatch): AcceptedResponse<LogEventsResponse>

  /** Events in the order they were logged, each a JSON object of its fields. */
  data class EventBatch(val events: List<JsonObject>)

  data class LogEventsResponse(val success: Boolean)
}
