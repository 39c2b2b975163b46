package com.squareup.time

import org.threeten.bp.LocalDateTime

/** The current wall-clock time, so that it can be set in tests. */
interface CurrentTime {
  fun localDateTime(): LocalDateTime
}
