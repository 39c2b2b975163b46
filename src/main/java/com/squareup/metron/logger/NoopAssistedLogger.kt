/*
 * Supplies a MetronLogger that ignores every event, built through a Dagger assisted factory taking
 * a CdpClient. Anvil binds the factory as MetronLoggerFactory in AppScope, so code requesting that
 * factory receives this no-op variant.
 */
package com.squareup.metron.logger

import com.squareup.cdp.CdpClient
import com.squareup.cdp.messages.CdpMessage
import com.squareup.dagger.AppScope
import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.ErrorEvent
import com.squareup.metron.events.LogEvent
import com.squareup.metron.events.MetricEvent
import com.squareup.owners.Team
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * The injected CdpClient is neither stored nor read.
 */
class NoopAssistedLogger @AssistedInject constructor(
  @Assisted unused: CdpClient
) : MetronLogger {
  /**
   * Dagger generates the implementation of create, which returns the concrete class rather than
   * MetronLogger.
   */
  @AssistedFactory
  @ContributesBinding(AppScope::class)
  interface Factory : MetronLoggerFactory {
    fun create(cdpClient: CdpClient): NoopAssistedLogger
  }

  override fun log(logEvent: LogEvent) = Unit

  override fun action(action: ActionEvent) = Unit

  override fun metric(metricEvent: MetricEvent) = Unit

  override fun log(cdpMessage: CdpMessage) = Unit

  override fun error(error: ErrorEvent) = Unit

  override fun error(throwable: Throwable, owner: Team) = Unit
}
