package com.squareup.cardreaders

import com.squareup.cdx.analytics.DebugMessage
import logcat.LogPriority
import logcat.logcat

/** Logs each new state a reader workflow renders, once per change. */
class StateLogger(
  private val workflowName: String,
  private val identifier: Any?,
) {
  private var last: Any? = null

  fun onRendered(state: Any) {
    if (state == last) return
    last = state
    val text = (state as? DebugMessage)?.safeToString() ?: state.toString()
    logcat("CardreaderState", LogPriority.INFO) { "$workflowName[$identifier]: $text" }
  }
}
