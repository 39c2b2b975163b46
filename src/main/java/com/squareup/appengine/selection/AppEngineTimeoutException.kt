package com.squareup.appengine.selection

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * An exception thrown if we do not reach a non-[AppEngineState.Initializing] state in
 * [ENGINE_READ_TIMEOUT_MS].
 *
 * @param engineTimeoutLengthMs The amount of time we waited for the engine to emit a non-Initializing
 * state before throwing this exception.
 */
class AppEngineTimeoutException(
  engineTimeoutLengthMs: Long,
) : IllegalStateException(
  "AppEngineState took $engineTimeoutLengthMs ms to reach a non-initializing state."
) {
  /**
   * Despite the _MS suffix, this is a Duration of 15000 ms (15 s), passed directly to
   * withTimeoutOrNull. The message reports measured elapsed time, not this constant.
   */
  companion object {
    /**
     * How long to wait for the app engine to transition out of the Initializing state.
     */
    val ENGINE_READ_TIMEOUT_MS: Duration = 15000.toDuration(DurationUnit.MILLISECONDS)
  }
}
