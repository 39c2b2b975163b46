package com.squareup.core.location.providers

/** Receives the GPS receiver's NMEA sentences, on a background thread. */
fun interface NMEAEventListener {
  fun onNmeaMessage(message: String, timestamp: Long)
}
