package com.squareup.logdriver

/** Shown each log the log driver takes. */
fun interface LogObserver<T> {
  fun onLog(log: T)
}
