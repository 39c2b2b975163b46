package com.squareup.cdx.analytics

/** A reader message or state that can be logged: [safeToString] leaves out card and PIN data. */
interface DebugMessage {
  fun safeToString(): String = toString()
}
