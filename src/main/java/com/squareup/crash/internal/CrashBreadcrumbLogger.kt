package com.squareup.crash.internal

/** Keeps breadcrumbs, the steps that led to a crash. */
interface CrashBreadcrumbLogger {
  fun logBreadcrumb(message: String)

  companion object {
    @Volatile private var installed: CrashBreadcrumbLogger? = null

    /** Makes [logger] the one [log] writes to. */
    fun install(logger: CrashBreadcrumbLogger) {
      installed = logger
    }

    fun log(message: String) {
      installed?.logBreadcrumb(message)
    }
  }
}
