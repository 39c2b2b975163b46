/*
 * Provides a Clock that reads System time and the default time zone at each call rather than once,
 * so zone changes show up in later reads.
 */
package com.squareup.android.util

import com.squareup.util.Clock
import dagger.Module
import dagger.Provides
import java.util.TimeZone

/** The device's wall clock. */
@Module
object ClockModule {
  @Provides fun provideClock(): Clock = object : Clock {
    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    override fun getTimeZone(): TimeZone = TimeZone.getDefault()
  }
}
