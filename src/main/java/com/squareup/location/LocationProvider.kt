package com.squareup.location

import android.location.Location

/** Knows where the device last was. */
interface LocationProvider {
  /** The last known fix, or null. */
  fun getLocation(): Location?
}
