package com.squareup.logobserver

/** Sees every log the app sends (CDP, ES1, ES2), one at a time, off the main thread. */
fun interface RelayedLogListener {
  fun onLog(log: ObservedLog)
}
