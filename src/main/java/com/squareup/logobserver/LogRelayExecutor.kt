package com.squareup.logobserver

import javax.inject.Qualifier

/** The serial executor that hands logs to the [RelayedLogListener]s. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogRelayExecutor
