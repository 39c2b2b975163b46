package com.squareup.cardreader.squid

/** Thrown for a PIN pad event the app has no key for. */
class UnhandledPinPadEvent(message: String) : Exception(message)
