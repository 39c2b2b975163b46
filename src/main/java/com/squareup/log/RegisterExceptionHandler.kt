package com.squareup.log

import com.squareup.crash.CrashReporter

/** Reports uncaught exceptions to the crash reporter before the thread dies. */
object RegisterExceptionHandler {
  /**
   * From now on an uncaught exception is reported to [crashReporter], then handed to [delegate],
   * or else to the handler that was installed before; [rethrow] rethrows it on the crashing thread
   * when there is neither.
   */
  fun install(crashReporter: CrashReporter, delegate: Thread.UncaughtExceptionHandler?, rethrow: Boolean) {
    val previous = delegate ?: Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
      crashReporter.reportCrash(thread, throwable)
      when {
        previous != null -> previous.uncaughtException(thread, throwable)
        rethrow -> throw throwable
      }
    }
  }
}
