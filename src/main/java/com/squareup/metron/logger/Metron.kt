/*
 * Global entry point that forwards log and error events to the most recently installed
 * MetronLogger; until install is called, every event goes to MetronLogger.none and is dropped.
 */
package com.squareup.metron.logger

import com.squareup.metron.events.ErrorEvent
import com.squareup.metron.events.LogEvent
import com.squareup.owners.Team

object Metron {
  private var logger: MetronLogger = MetronLogger.none

  fun install(metronLogger: MetronLogger) {
    logger = metronLogger
  }

  fun log(logEvent: LogEvent) {
    logger.log(logEvent)
  }

  fun error(error: ErrorEvent) {
    logger.error(error)
  }

  /**
   * Wraps the arguments in a GeneralError; a null owner defaults to Team.MOBILE_PERFORMANCE.
   */
  fun error(owner: Team? = null, throwable: Throwable? = null, message: String) {
    val error = ErrorEvent.GeneralError(
      message = message,
      throwable = throwable,
      ownerTeam = owner ?: Team.MOBILE_PERFORMANCE
    )

    logger.error(error)
  }
}
