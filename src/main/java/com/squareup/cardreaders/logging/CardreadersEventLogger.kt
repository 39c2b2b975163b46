/*
 * Declares the hooks through which reader events are reported. Every member has a body returning
 * Unit, so an empty implementing object compiles and drops every event. Each hook is keyed either
 * by CardreaderIdentifier or by CardreaderConnectionId. The Bluetooth hooks require the
 * BleCardreaderIdentifier subtype.
 */
package com.squareup.cardreaders.logging

import com.squareup.cardreader.EventLogFeatureOutput
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SecureSessionFeatureOutput
import com.squareup.cardreader.ble.ConnectionState
import com.squareup.cardreader.ble.R12State
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.LcrOutput

/**
 * Logs what happens to the readers: a reader whose library could not be set up, what readers
 * report, and the steps of their Bluetooth LE connections. A logger logs only what it overrides.
 */
interface CardreadersEventLogger {
  fun logLcrFailed(cardreaderIdentifier: CardreaderIdentifier, failure: LcrOutput.LcrFailed) = Unit

  fun logReaderOutput(cardreaderIdentifier: CardreaderIdentifier, message: ReaderMessage.ReaderOutput) = Unit

  /**
   * rssi is passed as a plain Int, and no range is checked here.
   */
  fun logRssiReceived(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier, rssi: Int) = Unit

  fun logConnectionInterval(
    cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier,
    connectionInterval: Int
  ) = Unit

  /**
   * Receives the R12State both before and after the change, keyed by connection rather than by
   * reader identifier.
   */
  fun logBleConnectionStateChange(
    cardreaderConnectionId: CardreaderConnectionId,
    oldState: R12State,
    newState: R12State
  ) = Unit

  fun logBleConnectionSuccess(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier) = Unit

  fun logBleConnecting(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier, autoConnect: Boolean) = Unit

  fun logBleDisconnected(
    cardreaderConnectionId: CardreaderConnectionId,
    disconnectedState: ConnectionState.Disconnected,
    errorBeforeConnection: Boolean
  ) = Unit

  fun logSerialNumber(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier, serial: String) = Unit

  /**
   * Keyed by connection, so outputs from two connections of the same reader can be told apart.
   */
  fun logSecureSessionFeatureOutputEvent(
    cardreaderConnectionId: CardreaderConnectionId,
    event: SecureSessionFeatureOutput
  ) = Unit

  /**
   * Receives the whole OnEventLogReceived output from the reader's event-log feature, with nothing
   * parsed beforehand.
   */
  fun logFirmwareEventLog(
    cardreaderIdentifier: CardreaderIdentifier,
    onEventLogReceived: EventLogFeatureOutput.OnEventLogReceived
  ) = Unit
}
