package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.InteractionReadiness

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which filters by waiting for dip, tap, and swipe to all be
 * not available (see [EmvWorkflow.isNotAvailable]). This is an indication that all
 * readers have disconnected.
 */
internal class EmvWorkflowDetectAllReadersDisconnectedFilter<T>(
    private val collector: FlowCollector<T>,
    private val workflow: EmvWorkflow
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be InteractionReadiness; any other type throws ClassCastException.
        val interactionReadiness = value as InteractionReadiness
        // All three must be not available at once. While any one remains available, the value is
        // dropped.
        if (workflow.isNotAvailable(interactionReadiness.emvDipReady) &&
            workflow.isNotAvailable(interactionReadiness.emvTapReady) &&
            workflow.isNotAvailable(interactionReadiness.swipeReady)
        ) {
            collector.emit(value)
        }
    }
}
