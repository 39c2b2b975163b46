/*
 * Turns cardreader connection and firmware callbacks into event stream events on the READER stream
 * and sends each one to the injected analytics. Each logging override builds a private data class
 * that holds the reader identifier as a string and passes it to analytics.logEvent, in most cases
 * through the private log helper. RSSI and secure session callbacks are accepted but dropped. The
 * class keeps no state besides the analytics reference, so no output depends on the order of
 * calls.
 */
package com.squareup.sdk.mobilepayments.logging

import com.squareup.cardreader.EventLogFeatureOutput
import com.squareup.cardreader.SecureSessionFeatureOutput
import com.squareup.cardreader.ble.ConnectionState
import com.squareup.cardreader.ble.R12State
import com.squareup.cardreaders.CardreaderConnectionId
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.logging.CardreadersEventLogger
import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import javax.inject.Inject

class MobilePaymentsSdkCardreadersEventLogger @Inject constructor(
        private val analytics: MobilePaymentsSdkAnalytics
) : CardreadersEventLogger {

    /**
     * The body is empty, so RSSI readings reach no analytics event at all.
     */
    override fun logRssiReceived(
        cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier,
        rssi: Int
    ) {
    }

    override fun logConnectionInterval(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier, connectionInterval: Int) {
        log(
                ConnectionInterval(cardreaderIdentifier.toString(), connectionInterval),
        )
    }

    /**
     * Both states are reduced to their enum names, so the event records the numeric connection id,
     * the identifier string and two plain state names.
     */
    override fun logBleConnectionStateChange(cardreaderConnectionId: CardreaderConnectionId, oldState: R12State, newState: R12State) {
        log(
                BleConnectionStateChange(
                        cardreaderConnectionId.id,
                        cardreaderConnectionId.cardreaderIdentifier.toString(),
                        oldState.name,
                        newState.name
                )
       )
    }

    override fun logBleConnectionSuccess(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier) {
        log(
                BleConnectionSuccess(cardreaderIdentifier.toString())
        )
    }

    override fun logBleConnecting(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier, autoConnect: Boolean) {
        log(
                BleConnecting(cardreaderIdentifier.toString(), autoConnect)
        )
    }

    /**
     * Unlike the other events, this one stores the Disconnected state object itself rather than a
     * string, so how it shows up in the event depends on that type.
     */
    override fun logBleDisconnected(cardreaderConnectionId: CardreaderConnectionId, disconnectedState: ConnectionState.Disconnected, errorBeforeConnection: Boolean) {
        log(
                BleDisconnected(cardreaderConnectionId.id, cardreaderConnectionId.cardreaderIdentifier.toString(),
                        disconnectedState, errorBeforeConnection)
        )
    }

    override fun logSerialNumber(cardreaderIdentifier: CardreaderIdentifier.BleCardreaderIdentifier, serial: String) {
        log(
                SerialNumber(cardreaderIdentifier.toString(), serial)
        )
    }

    /**
     * The body is empty, so secure session outputs are never logged by this class.
     */
    override fun logSecureSessionFeatureOutputEvent(cardreaderConnectionId: CardreaderConnectionId, event: SecureSessionFeatureOutput) {
    }

    /**
     * This override calls analytics directly instead of going through log. The received event log
     * is flattened with toString, so its recorded content is whatever that type's toString
     * produces.
     */
    override fun logFirmwareEventLog(
            cardreaderIdentifier: CardreaderIdentifier,
            onEventLogReceived: EventLogFeatureOutput.OnEventLogReceived
    ) {
        analytics.logEvent(FirmwareEventLog(cardreaderIdentifier.toString(), onEventLogReceived
                .toString()))
    }

    /**
     * Every override that logs, except logFirmwareEventLog, goes through this helper, so a change
     * here affects all of those events at once.
     */
    private fun log(event: EventStreamEvent) {
        analytics.logEvent(event)
    }

    /**
     * Each event class fixes the READER stream and a readable event name in its superclass call.
     * Its properties carry that event's payload.
     */
    private data class ConnectionInterval(
            val cardreaderIdentifier: String,
            val connectionInterval: Int
    ) : EventStreamEvent(EventStream.Name.READER, "Connection Interval")

    private data class BleConnectionStateChange(
            val cardreaderConnectionId: Int,
            val cardreaderIdentifier: String,
            val oldState: String,
            val newState: String
    ) : EventStreamEvent(EventStream.Name.READER, "Ble Connection State Change")

    private data class BleConnectionSuccess(
        val cardreaderIdentifier: String
    ) : EventStreamEvent(EventStream.Name.READER, "Ble Connection Success")

    private data class BleConnecting(
        val cardreaderIdentifier: String,
        val autoConnect: Boolean
    ) : EventStreamEvent(EventStream.Name.READER, "Ble Connecting")

    private data class BleDisconnected(
        val cardreaderConnectionId: Int,
        val cardreaderIdentifier: String,
        val disconnectedState: ConnectionState.Disconnected,
        val errorBeforeConnection: Boolean
    ) : EventStreamEvent(EventStream.Name.READER, "Ble Disconnected")

    /**
     * The serial string is stored exactly as received, with no trimming or masking.
     */
    private data class SerialNumber(
            val cardreaderIdentifier: String,
            val serial: String
    ) : EventStreamEvent(EventStream.Name.READER, "Serial Number")

    private data class FirmwareEventLog(
            val cardreaderIdentifier: String,
            val eventLogReceived: String
    ) : EventStreamEvent(EventStream.Name.READER, "Firmware Event Log")

}
