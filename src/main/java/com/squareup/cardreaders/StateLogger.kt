/*
 * Turns each rendered state into one logcat line tagged with the workflow name and identifier.
 * When the verbose reader logs feature is on, it also sends one analytics event with the same
 * text. If either Features or the analytics logger is null, the event is skipped.
 */
package com.squareup.cardreaders

import com.squareup.cdx.analytics.CardreaderAnalytics
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.settings.server.Features
import logcat.LogPriority
import logcat.logcat

/**
 * Logs each new state a reader workflow renders, once per change; with verbose reader logs on, also
 * to the reader analytics.
 */
class StateLogger(
  private val workflowName: String,
  private val identifier: Any?,
  private val features: Features? = null,
  private val analyticsLogger: CardreaderAnalyticsLogger? = null,
) {
  /**
   * Starts null, so the first state is always logged. Later states equal to the last one by equals
   * are skipped.
   */
  private var last: Any? = null

  fun onRendered(state: Any) {
    if (state == last) return
    last = state
    val text = (state as? DebugMessage)?.safeToString() ?: state.toString()
    logcat("CardreaderState", LogPriority.INFO) { "$workflowName[$identifier]: $text" }
    if (features?.isEnabled(Features.Feature.VERBOSE_CARDREADER_LOGS) == true) {
      analyticsLogger?.logV2ReaderWorkflowStateTransitionEvent(
        CardreaderAnalytics.ReaderWorkflowStateTransitionAnalytics(workflowName, identifier?.toString(), text)
      )
    }
  }
}
