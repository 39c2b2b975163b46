/*
 * Models a card reader's lifecycle as a closed set of states: waiting for a connection,
 * initializing, initialized as a smart or magstripe reader, and tearing down. Each state carries
 * only the objects valid at that stage, and every state is a DebugMessage.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cdx.analytics.DebugMessage

import io.reactivex.Observable

/**
 * Sealed, so a `when` over these states must handle every subtype.
 */
internal sealed class ReaderState : DebugMessage {

  data class WaitingForConnection(
    val connectionStatus: CardreaderConnectionStatus.Disconnected
  ) : ReaderState()

  /**
   * The hardware revision may be null, so readers of this state must handle its absence.
   */
  data class InitializingReader(
    val lcrFeatureWorkflow: LcrFeatureWorkflow,
    val readerMessenger: SingleCardreaderMessenger,
    val cardreaderConnectionId: CardreaderConnectionId,
    val readerEventWorkflow: ReaderEventWorkflow,
    val hardwareRevisionId: String?
  ) : ReaderState()

  /**
   * The shared abstract fields let code read the connection, type, features and LCR workflow
   * without checking which reader variant it has.
   */
  sealed class ReaderInitialized : ReaderState() {
    abstract val cardreaderConnectionId: CardreaderConnectionId
    abstract val readerType: CardreaderType
    abstract val features: CardreaderFeatures
    abstract val lcrFeatureWorkflow: LcrFeatureWorkflow

    data class SmartReaderInitialized(
      override val cardreaderConnectionId: CardreaderConnectionId,
      override val readerType: CardreaderType,
      override val features: CardreaderFeatures,
      override val lcrFeatureWorkflow: LcrFeatureWorkflow,
      val readinessWorkflow: ReaderReadinessWorkflow,
      val messages: Observable<ReaderMessage.ReaderOutput>,
      val readerMessenger: SingleCardreaderMessenger,
      val readerStatusWorkflow: ReaderStatusWorkflow,
      val readerProperties: ReaderProperties,
      val readerEventWorkflow: ReaderEventWorkflow,
      val coreDumpWorkflow: CoreDumpWorkflow
    ) : ReaderInitialized()

    data class MagstripeReaderInitialized(
      override val cardreaderConnectionId: CardreaderConnectionId,
      override val readerType: CardreaderType,
      override val features: CardreaderFeatures,
      override val lcrFeatureWorkflow: LcrFeatureWorkflow,
      val swipeReaderTypeWorkflow: SwipeReaderTypeWorkflow
    ) : ReaderInitialized()
  }

  /**
   * A singleton with no data, so all teardown states compare equal.
   */
  object ReaderTearingDown : ReaderState()
}
