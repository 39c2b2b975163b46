package com.squareup.log

import com.squareup.crash.CrashMetadata
import javax.inject.Inject
import javax.inject.Provider
import papa.AppStart

/** Adds how the app started to a crash report, under the app tab. */
class AppStartCrashLogger @Inject constructor(
  private val appStartProvider: Provider<AppStart>,
) : CrashMetadata.Client {
  override fun logCrashMetadata(throwable: Throwable, metadata: CrashMetadata) {
    metadata[CrashMetadata.Tab.APP, "app_start"] = when (val appStart = appStartProvider.get()) {
      is AppStart.AppStartData -> "process started ${appStart.processStartUptimeMillis} ms after boot"
      is AppStart.NoAppStartData -> appStart.reason
    }
  }
}
