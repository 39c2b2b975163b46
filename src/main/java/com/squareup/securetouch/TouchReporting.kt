package com.squareup.securetouch

import io.reactivex.Single

/** The touch screen's driver: whether it reports touches to the app or leaves them to the reader. */
interface TouchReporting {
  fun disableTouchReporting(): Single<TouchReportingEvent>

  fun enableTouchReporting(): Single<TouchReportingEvent>
}

/** The outcome of switching touch reporting on or off. */
data class TouchReportingEvent(val reportingEnabled: Boolean, val result: TouchReportingResult)

enum class TouchReportingResult { SUCCESS, FAILURE }
