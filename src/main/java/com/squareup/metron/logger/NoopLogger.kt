/*
 * Supplies a MetronLogger that Anvil binds in AppScope and that is injected with no dependencies.
 * Each method returns Unit and discards its argument.
 */
package com.squareup.metron.logger

import com.squareup.cdp.messages.CdpMessage
import com.squareup.dagger.AppScope
import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.ErrorEvent
import com.squareup.metron.events.LogEvent
import com.squareup.metron.events.MetricEvent
import com.squareup.owners.Team
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class NoopLogger @Inject constructor(): MetronLogger {
  override fun log(logEvent: LogEvent) = Unit

  override fun action(action: ActionEvent) = Unit

  override fun metric(metricEvent: MetricEvent) = Unit

  /**
   * Callers holding only the MetronLogger type see no warning, because the deprecation is declared
   * on this override alone.
   */
  @Deprecated(
    message = "CDPMessage implementation will be removed, Use metric event instead",
    replaceWith = ReplaceWith("log(metric: MetricEvent)")
  )
  override fun log(cdpMessage: CdpMessage) = Unit

  override fun error(error: ErrorEvent) = Unit

  /**
   * Repeats the Suppress annotation that the interface declaration carries for this overload.
   */
  @Suppress("DEPRECATION")
  override fun error(throwable: Throwable, owner: Team) = Unit
}
