package com.squareup.logobserver

import com.squareup.cdp.messages.CdpMessage
import javax.inject.Inject

/** Hands each CDP message the log driver takes on to the [LogRelay]'s listeners. */
class RealCdpLogObserver @Inject constructor(
  private val logRelay: LogRelay,
) : CdpLogObserver {
  override fun onLog(log: CdpMessage) = logRelay.onLog(ObservedLog.CdpLog(log))
}
