package com.squareup.util

/** The activity of this app that is in the foreground. */
interface ForegroundActivityProvider {
  /** Its class name, or null while none is. */
  fun foregroundActivityName(): String?
}
