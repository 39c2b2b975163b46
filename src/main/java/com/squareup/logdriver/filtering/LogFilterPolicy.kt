package com.squareup.logdriver.filtering

/** Decides which logs the log driver keeps. */
fun interface LogFilterPolicy<T> {
  fun shouldLog(log: T): Boolean
}
