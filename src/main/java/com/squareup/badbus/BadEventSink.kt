package com.squareup.badbus

/** Where app-wide events (USB devices changed, ...) are posted for whoever listens. */
fun interface BadEventSink {
  fun post(event: Any)
}
