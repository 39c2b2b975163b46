package com.squareup.crash

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
/** The uptime (SystemClock.uptimeMillis) when the process started. */
annotation class StartUptime
