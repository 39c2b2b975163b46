package com.squareup.perf

import com.squareup.analytics.Analytics
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.executor.MainThread
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import mortar.MortarScope
import mortar.Scoped
import papa.AppStart

/**
 * Logs a [FirstEvent] on entering scope and, a minute later, the [AppStart] data or an error
 * event if there is none.
 */
@SingleIn(AppScope::class)
class SendAppStartToAnalytics @Inject constructor(
  private val appStartProvider: Provider<AppStart>,
  private val analytics: Analytics,
  private val mainThread: MainThread
) : Scoped {
  /**
   * Keeps the delayed runnable from logging app start data twice if onEnterScope runs again on
   * this singleton. FirstEvent is still logged on every entry.
   */
  private val wasAppEventSent = AtomicBoolean(false)
  override fun onEnterScope(scope: MortarScope) {
    analytics.logEvent(FirstEvent())
    mainThread.executeDelayed(logAppStartEvent, SEND_APP_START_EVENT_DELAY_MILLIS)
  }

  override fun onExitScope() {}

  // Sends the app start event at most once, even if onEnterScope runs again.
  private val logAppStartEvent = Runnable {
    // getAndSet checks and marks in one atomic step.
    if (wasAppEventSent.getAndSet(true)) {
      return@Runnable
    }
    analytics.logEvent(
        when (val appStart = appStartProvider.get()) {
          is AppStart.AppStartData -> AppStartEvent(appStart)
          is AppStart.NoAppStartData -> NoAppStartDataErrorEvent(
              appStart.reason
          )
        }
    )
  }

  companion object {
    /**
     * One minute after entering scope.
     */
    private const val SEND_APP_START_EVENT_DELAY_MILLIS = 60000L
  }
}
