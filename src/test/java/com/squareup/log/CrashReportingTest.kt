/*
 * Drives BugsnagCrashReporter end to end through what it writes: each report is read back as text
 * from the "crashes" folder in the app's files directory. The first test installs
 * RegisterExceptionHandler as the default uncaught handler, with a lambda as the next handler in
 * line. It then installs breadcrumbs, sets a user and sends one crash through the handler. The
 * second test routes RemoteLog warnings through WarningRemoteLogger, gated by one feature flag
 * backed by a MutableStateFlow.
 */
package com.squareup.log

import com.squareup.crash.internal.CrashBreadcrumbLogger
import com.squareup.logging.RemoteLog
import com.squareup.logging.WarningRemoteLogger
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.CRASHREPORTING_SHOULD_REPORT_HANDLED_ERRORS
import com.squareup.util.PosBuild
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
  private val application = RuntimeEnvironment.getApplication()
  private val reporter = BugsnagCrashReporter(application, object : PosBuild {
    override val registerVersionCode = 7
  }, false)
  /**
   * The folder is listed again on every read, and orEmpty turns a missing folder into no reports.
   */
  private val reports get() = File(application.filesDir, "crashes").listFiles().orEmpty().map { it.readText() }

  // The app's start (the payment SDK's own reporter) may have written reports already.
  init { File(application.filesDir, "crashes").deleteRecursively() }
  /**
   * The process-wide default handler is saved so tearDown can put it back, because the first test
   * replaces it for the whole JVM.
   */
  private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

  @After fun tearDown() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

  @Test fun anUncaughtExceptionIsWrittenWithUserAndBreadcrumbsThenPassedOn() {
    var passedOn: Throwable? = null
    RegisterExceptionHandler.install(reporter, { _, e -> passedOn = e }, false)
    CrashBreadcrumbLogger.install(reporter)
    reporter.setUserIdentifier("merchant-1")
    CrashBreadcrumbLogger.log("opened payment")

    val crash = IllegalStateException("reader gone")
    // The handler is called directly instead of throwing, so the test thread keeps running after
    // the crash.
    Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

    assertSame(crash, passedOn)
    val report = reports.single()
    assertTrue(report.startsWith("crash: thread: "))
    assertTrue("user: merchant-1" in report && "version code: 7" in report)
    assertTrue("breadcrumb: opened payment" in report && "reader gone" in report)
  }

  @Test fun handledProblemsAreReportedOnlyWhileTheAccountAsksForThem() {
    val reportHandled = MutableStateFlow(false)
    RemoteLog.install(WarningRemoteLogger(reporter, object : Features {
      // Only the handled-errors flag can be on, and only while the flow's value is true; latest
      // returns that same flow.
      override fun isEnabled(feature: Features.Feature) =
        feature == CRASHREPORTING_SHOULD_REPORT_HANDLED_ERRORS && reportHandled.value

      override fun latest(feature: Features.Feature): StateFlow<Boolean> = reportHandled
    }))

    // While the flag is off, a warning writes no report.
    RemoteLog.w(RuntimeException("first"), "ignored")
    assertEquals(0, reports.size)

    reportHandled.value = true
    RemoteLog.w(RuntimeException("second"), "retrying upload")
    // A warning report starts with "warning: " followed by the message given to w, not the
    // exception's message.
    assertTrue(reports.single().startsWith("warning: retrying upload"))
  }
}
