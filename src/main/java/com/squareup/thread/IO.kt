package com.squareup.thread

import javax.inject.Qualifier

/** Marks the coroutine context (or scheduler) for blocking I/O: disk and network. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IO
