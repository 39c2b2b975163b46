@file:JvmName("AppEngineStateReaderKt")

package com.squareup.appengine.selection

import com.squareup.crash.Breadcrumb
import com.squareup.util.Objects
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

/**
 * Waits for the first [AppEngineState] that is not [AppEngineState.Initializing]. If we do not reach
 * a non-[AppEngineState.Initializing] state in [AppEngineTimeoutException.ENGINE_READ_TIMEOUT_MS],
 * a [AppEngineTimeoutException] will be thrown.
 *
 * @param receiver The caller for which this function is being called. This is just for debug
 * purposes and has no effect on app function.
 */
suspend fun AppEngineStateReader.awaitFirstNonInitializingState(receiver: Any): AppEngineState {
  Breadcrumb.drop(
    "AppEngineState: Awaiting first non-initializing state in ${Objects.getHumanClassName(receiver)}"
  )

  val startMillis = System.currentTimeMillis()

  // Returns null on timeout instead of throwing TimeoutCancellationException, so the exception
  // below can carry the elapsed time.
  val state = withTimeoutOrNull(AppEngineTimeoutException.ENGINE_READ_TIMEOUT_MS) {
    // Completes at once if the current value is already past Initializing.
    appEngineState.first { it !is AppEngineState.Initializing }
  }

  // This is measured wall-clock time, so the reported wait can run slightly over the timeout.
  val elapsedMillis = System.currentTimeMillis() - startMillis

  return state ?: throw AppEngineTimeoutException(elapsedMillis)
}
