/*
 * Sends debug reader messages to logcat and to cardreader analytics, tagged with the connection
 * id, only while the verbose cardreader logs feature is enabled; every other message is ignored.
 */
package com.squareup.cardreaders.logging

import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cdx.analytics.CardreaderAnalytics
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.analytics.DebugMessage
import com.squareup.dagger.AppScope
import com.squareup.settings.server.Features
import javax.inject.Inject
import logcat.LogPriority
import logcat.logcat
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class RealReaderMessageLogger @Inject constructor(
  private val features: Features,
  private val logger: CardreaderAnalyticsLogger
) : ReaderMessageLogger {
  override fun logReaderMessage(readerId: CardreaderConnectionId, message: ReaderMessage) {
    message.doIfDebugMessage {
      // The flag is checked for each message, so turning it on or off takes effect from the next
      // message.
      if (features.isEnabled(Features.Feature.VERBOSE_CARDREADER_LOGS)) {
        // The string is built inside the logcat lambda, so it is only computed when logcat accepts
        // INFO priority.
        logcat(LogPriority.INFO) { it.safeToString() }
        logger.logV2ReaderMessage(CardreaderAnalytics.ReaderMessageAnalytics(readerId.id, it))
      }
    }
  }

  // Runs the callback only when the receiver is a DebugMessage.
  private fun Any.doIfDebugMessage(cb: (DebugMessage) -> Unit): Unit? {
    return (this as? DebugMessage)?.let(cb)
  }
}
