// Stands in for Bugsnag, the outside crash reporting service: nothing is sent. Each crash and
// handled problem is written, with the user, the build and the last breadcrumbs, to a file of its
// own under the app's files folder, crashes/.
package com.squareup.log

import android.app.Application
import com.squareup.consent.status.StatefulConsentStatus
import com.squareup.crash.CrashMetadata
import com.squareup.crash.CrashReporter
import com.squareup.crash.internal.CrashBreadcrumbLogger
import com.squareup.enabledflags.BugsnagFlagsObserver
import com.squareup.util.PosBuild
import java.io.File
import kotlin.coroutines.CoroutineContext

class BugsnagCrashReporter(
  application: Application,
  private val posBuild: PosBuild,
  private val isDebug: Boolean,
) : CrashReporter, CrashBreadcrumbLogger {
  /** What the app's component gives the crash reporter. */
  interface Component {
    fun getCrashMetadataClients(): Set<CrashMetadata.Client>

    fun getFlagsObserver(): BugsnagFlagsObserver

    fun getConsentStatus(): StatefulConsentStatus

    fun getSerialComputationContext(): CoroutineContext
  }

  private val reportsDirectory = File(application.filesDir, "crashes")
  private val breadcrumbs = ArrayDeque<String>()
  @Volatile private var userIdentifier: String? = null

  override fun setUserIdentifier(userIdentifier: String?) {
    this.userIdentifier = userIdentifier
  }

  override fun logBreadcrumb(message: String) = synchronized(breadcrumbs) {
    breadcrumbs.addLast(message)
    if (breadcrumbs.size > MAX_BREADCRUMBS) breadcrumbs.removeFirst()
  }

  override fun reportCrash(thread: Thread, throwable: Throwable) =
    write("crash", "thread: ${thread.name}", throwable)

  override fun warningThrowable(throwable: Throwable, message: String?) =
    write("warning", message.orEmpty(), throwable)

  private fun write(kind: String, detail: String, throwable: Throwable) {
    reportsDirectory.mkdirs()
    val crumbs = synchronized(breadcrumbs) { breadcrumbs.toList() }
    File(reportsDirectory, "$kind-${System.currentTimeMillis()}-${System.nanoTime()}.txt").writeText(
      buildString {
        appendLine("$kind: $detail")
        appendLine("user: ${userIdentifier ?: "none"}")
        appendLine("version code: ${posBuild.registerVersionCode}${if (isDebug) " (debug)" else ""}")
        crumbs.forEach { appendLine("breadcrumb: $it") }
        append(throwable.stackTraceToString())
      }
    )
  }

  private companion object {
    const val MAX_BREADCRUMBS = 50
  }
}
