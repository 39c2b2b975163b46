package com.squareup.server.analytics

import com.google.gson.JsonObject
import com.squareup.receiving.ReceivedResponse
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/** Uploads one batch of ES1 events; true when the server took it. */
class Es1BatchUploader @Inject constructor(private val service: EventStreamService) {
  fun upload(events: List<JsonObject>): Boolean = runBlocking {
    service.logEs1(EventStreamService.EventBatch(events)).awaitReceived() is ReceivedResponse.Okay.Accepted
  }
}

/** Uploads one batch of ES2 events; true when the server took it. */
class Es2BatchUploader @Inject constructor(private val service: EventStreamService) {
  fun upload(events: List<JsonObject>): Boolean = runBlocking {
    service.logEs2(EventStreamService.EventBatch(events)).awaitReceived() is ReceivedResponse.Okay.Accepted
  }
}
