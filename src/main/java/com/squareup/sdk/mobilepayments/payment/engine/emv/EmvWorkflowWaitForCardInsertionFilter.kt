/*
 * Passes a readiness update on to the wrapped collector only when a card is inserted and dip is
 * Ready; every other update is dropped.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which filters on [InteractionReadiness.emvDipReady] and
 * [InteractionReadiness.cardInserted].
 */
internal class EmvWorkflowWaitForCardInsertionFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not an InteractionReadiness fails this cast with a ClassCastException.
        val interactionReadiness = value as InteractionReadiness
        if (interactionReadiness.cardInserted &&
            interactionReadiness.emvDipReady is Readiness.Ready
        ) {
            collector.emit(value)
        }
    }
}
