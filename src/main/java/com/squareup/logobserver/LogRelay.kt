/*
 * Forwards each observed log to listeners that are fetched once from a provider on the main
 * thread. Every delivery is then handed to the injected executor.
 */
package com.squareup.logobserver

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.executor.MainThread
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Provider

@SingleIn(AppScope::class)
class LogRelay @Inject constructor(
  private val lazyListeners: Provider<Set<@JvmSuppressWildcards RelayedLogListener>>,
  private val mainThread: MainThread,
  @LogRelayExecutor private val serialExecutor: Executor
) {
  /**
   * Volatile so that a set written on the main thread is seen by callers of onLog on other
   * threads.
   */
  @Volatile
  private var lateInitListeners: Set<RelayedLogListener>? = null

  fun onLog(log: ObservedLog) {
    val intoLateInitLookup = lateInitListeners.apply {
      if (this == null) {
        // Listeners are resolved lazily on the main thread the first time a log arrives.
        mainThread.execute {
          // Rechecked because several logs may queue main-thread tasks before the first one sets
          // the field.
          if (lateInitListeners == null) {
            lateInitListeners = lazyListeners.get()
          }
          relaySerially(lateInitListeners!!, log)
        }
        return
      }
    }

    relaySerially(intoLateInitLookup!!, log)
  }

  private fun relaySerially(
    listeners: Set<RelayedLogListener>,
    log: ObservedLog
  ) {
    serialExecutor.execute {
      listeners.forEach { listener -> listener.onLog(log) }
    }
  }
}
