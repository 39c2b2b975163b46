/*
 * Keeps the creation of the crash reporter, the SDK component and the init event behind one
 * interface, so bootstrap code depends only on these three signatures.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import com.squareup.crash.CrashReporter
import com.squareup.mortar.AppServiceProvider
import com.squareup.sdk.mobilepayments.MobilePaymentsSdkApiEvent.MobilePaymentsSdkInitEvent

/** How [BootstrapHelper] makes the crash reporter, the SDK's component and its init event. */
interface ComponentCreator {
  fun getCrashReporter(): CrashReporter

  /**
   * Takes the crash reporter as an argument, so one must already exist, for example from
   * getCrashReporter, before the component is built.
   */
  fun createMpSdkComponent(
    application: Application,
    applicationId: String,
    crashReporter: CrashReporter,
    appServiceProvider: AppServiceProvider,
  ): MobilePaymentsSdkComponent

  fun createInitEvent(environmentName: String, application: Application, startUptime: Long): MobilePaymentsSdkInitEvent
}
