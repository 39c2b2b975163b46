package com.squareup.time

import org.threeten.bp.LocalDateTime
import javax.inject.Inject

/** The wall-clock time in the device's current time zone. */
class RealCurrentTime @Inject constructor(
  private val currentTimeZone: RealCurrentTimeZone
) : CurrentTime {
  override fun localDateTime(): LocalDateTime = LocalDateTime.now(currentTimeZone.zoneId())
}
