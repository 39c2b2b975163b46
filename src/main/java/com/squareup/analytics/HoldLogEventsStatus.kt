package com.squareup.analytics

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject

/** Whether the event streams hold their events back instead of uploading them. */
@SingleIn(AppScope::class)
class HoldLogEventsStatus @Inject constructor() {
  @Volatile var isHeld: Boolean = false
}
