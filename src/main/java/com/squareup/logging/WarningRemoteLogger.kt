package com.squareup.logging

import com.squareup.crash.CrashReporter
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.CRASHREPORTING_SHOULD_REPORT_HANDLED_ERRORS
import javax.inject.Inject

/** Hands reported problems to the crash reporter while the account wants handled errors reported. */
class WarningRemoteLogger @Inject constructor(
  private val crashReporter: CrashReporter,
  private val features: Features,
) : RemoteLogger {
  override fun w(throwable: Throwable, message: String?) {
    if (features.isEnabled(CRASHREPORTING_SHOULD_REPORT_HANDLED_ERRORS)) {
      crashReporter.warningThrowable(throwable, message)
    }
  }
}
