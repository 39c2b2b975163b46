/*
 * Wraps a log of one of three message types, so the relay and its listeners can pass them as a
 * single type.
 */
package com.squareup.logobserver

import com.squareup.cdp.messages.CdpMessage
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.eventstream.v2.AppEvent

sealed interface ObservedLog {
  val log: Any

  data class CdpLog(override val log: CdpMessage) : ObservedLog
  data class Es1Log(override val log: EventStreamEvent) : ObservedLog
  data class Es2Log(override val log: AppEvent) : ObservedLog
}
