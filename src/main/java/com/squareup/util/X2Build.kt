package com.squareup.util

import android.os.Build

/** Knows whether the app runs on Square's own hardware. */
object X2Build {
  val isSquareDevice: Boolean get() = Build.MANUFACTURER.equals("Square", ignoreCase = true)
}
