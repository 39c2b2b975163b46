package com.squareup.core.location.monitors

import java.util.concurrent.TimeUnit

/** How often a monitor asks for location updates. */
enum class LocationInterval(private val intervalMs: Long) {
  STANDARD(TimeUnit.SECONDS.toMillis(30));

  /** The least time between updates, in milliseconds. */
  fun interval(): Long = intervalMs
}
