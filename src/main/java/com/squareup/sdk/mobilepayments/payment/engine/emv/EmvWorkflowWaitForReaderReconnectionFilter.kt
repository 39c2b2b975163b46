package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] for use in [EmvWorkflow.waitForReaderReconnection],
 * which just checks if the reader has reconnected.
 */
internal class EmvWorkflowWaitForReaderReconnectionFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val interactionReadiness = value as InteractionReadiness
        // Either dip or tap in any Ready state passes, not only Ready.Online. Swipe readiness is
        // ignored.
        if (interactionReadiness.emvDipReady is Readiness.Ready ||
            interactionReadiness.emvTapReady is Readiness.Ready
        ) {
            collector.emit(value)
        }
    }
}
