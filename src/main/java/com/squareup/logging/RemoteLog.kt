package com.squareup.logging

import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/** Reports problems that are not crashes but that someone should look at. */
object RemoteLog {
  @Volatile private var remoteLogger: RemoteLogger? = null

  /** Makes [logger] the one each report is also handed to. */
  @JvmStatic
  fun install(logger: RemoteLogger) {
    remoteLogger = logger
  }

  /** Reports [throwable], with [message] saying what was being done. */
  @JvmStatic
  @JvmOverloads
  fun w(throwable: Throwable, message: String? = null) {
    logcat("RemoteLog", LogPriority.WARN) {
      if (message == null) throwable.asLog() else "$message\n${throwable.asLog()}"
    }
    remoteLogger?.w(throwable, message)
  }
}
