package com.squareup.crash

import logcat.LogPriority
import logcat.logcat

/** Leaves a trail of what the app did, for the log that a crash report carries. */
object Breadcrumb {
  @JvmStatic
  fun drop(message: String) {
    logcat("Breadcrumb", LogPriority.INFO) { message }
  }

  /** Drops [event] with its [fields], one "name: value" line each. */
  @JvmStatic
  fun drop(message: String, data: Map<String, String>) {
    drop(data.entries.joinToString("\n", prefix = "$message\n") { "${it.key}: ${it.value}" })
  }
}
