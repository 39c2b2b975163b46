package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for use in [EmvWorkflow.waitForReaderReconnection].
 * For offline payments it waits for a connected reader that supports EMV store-and-forward
 * and is ready for dip or tap; otherwise it waits for dip or tap to be ready online.
 */
internal class EmvWorkflowWaitForReaderReconnectionStoreAndForwardFilter<T>(
    private val collector: FlowCollector<T>,
    private val isOfflinePayment: Boolean,
    private val workflow: EmvWorkflow
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val interactionReadiness = value as InteractionReadiness
        // Offline payments ignore the emitted readiness and check the current state of every
        // reader. One connected reader with store-and-forward support that is ready for dip or tap
        // is enough.
        val readerIsReady: Boolean = if (isOfflinePayment) {
            workflow
                .cardreaders
                .currentCardreadersState
                .allCardreaders
                .any { cardreader ->
                    cardreader is Cardreader.Connected &&
                        cardreader.cardreaderFeatures.supportsEmvStoreAndForward &&
                        workflow.isDipOrTapReady(cardreader)
                }
        } else {
            // Online payments need Ready.Online. Other Ready states for dip or tap do not count.
            interactionReadiness.emvDipReady is Readiness.Ready.Online ||
                interactionReadiness.emvTapReady is Readiness.Ready.Online
        }
        if (readerIsReady) {
            collector.emit(value)
        }
    }
}
