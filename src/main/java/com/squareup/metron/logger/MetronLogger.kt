/*
 * Defines the sink for log, action, metric, CDP message and error events. Its companion none
 * instance discards every call and serves as a default when no real logger is wanted.
 */
package com.squareup.metron.logger

import com.squareup.cdp.messages.CdpMessage
import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.ErrorEvent
import com.squareup.metron.events.LogEvent
import com.squareup.metron.events.MetricEvent
import com.squareup.owners.Team

interface MetronLogger {
  fun log(logEvent: LogEvent)

  fun action(action: ActionEvent)

  fun metric(metricEvent: MetricEvent)

  /**
   * NoopLogger marks its override of this overload as deprecated in favour of metric events.
   */
  fun log(cdpMessage: CdpMessage)
  fun error(error: ErrorEvent)

  @Suppress("DEPRECATION")
  fun error(throwable: Throwable, owner: Team)

  companion object {
    // Holds no state, so this single shared instance is used wherever it is referenced.
    val none = object : MetronLogger {
      override fun log(logEvent: LogEvent) = Unit

      override fun action(action: ActionEvent) = Unit

      override fun metric(metricEvent: MetricEvent) = Unit

      override fun log(cdpMessage: CdpMessage) = Unit

      override fun error(error: ErrorEvent) = Unit

      override fun error(throwable: Throwable, owner: Team) = Unit
    }
  }
}
