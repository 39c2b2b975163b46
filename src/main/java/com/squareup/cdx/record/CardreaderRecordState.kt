/*
 * Tracks a smart reader's recording lifecycle as a debug-reportable state: waiting to start,
 * started, or cancelling.
 */
package com.squareup.cdx.record

import com.squareup.cardreaders.Cardreader
import com.squareup.cdx.analytics.DebugMessage

sealed class CardreaderRecordState : DebugMessage {
  /**
   * Null is possible only in WaitingToStart; Started and Cancelling always hold a connected
   * reader.
   */
  abstract val reader: Cardreader.Connected.ConnectedSmart?

  data class WaitingToStart(
    override val reader: Cardreader.Connected.ConnectedSmart?
  ) : CardreaderRecordState()

  data class Started(
    override val reader: Cardreader.Connected.ConnectedSmart
  ) : CardreaderRecordState()

  data class Cancelling(
    override val reader: Cardreader.Connected.ConnectedSmart
  ) : CardreaderRecordState()
}
