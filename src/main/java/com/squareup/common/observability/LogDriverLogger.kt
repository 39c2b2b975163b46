package com.squareup.common.observability

/** Told what the log driver does, for the app's own log. */
fun interface LogDriverLogger {
  fun log(message: String)
}
