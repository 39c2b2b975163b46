/*
 * One app-scoped shared flow: senders call sendEvent, and AnalyticsEventsProcessor collects
 * events.
 */
package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Hands the library's analytics events to whoever processes them. */
@SingleIn(AppScope::class)
class AnalyticsEventsRelay @Inject constructor() {
  private val relay = MutableSharedFlow<FeatureFlagAnalyticsEvent>(extraBufferCapacity = 256)

  val events: SharedFlow<FeatureFlagAnalyticsEvent> = relay

  fun sendEvent(event: FeatureFlagAnalyticsEvent) {
    // tryEmit never suspends; once 256 events wait for a slow collector it returns false and the
    // event is dropped, and with no collector events are not kept.
    relay.tryEmit(event)
  }
}
