/*
 * Runs manual card entry as a two-state workflow. It starts in AwaitingManualEntry and renders an
 * entry screen whose handlers either emit a cancel or timeout output, or turn an entered card into
 * payment parameters and move to AuthorizingManualEntry. In that second state it runs the
 * create-payment child workflow and shows a processing screen. The child's result is passed up
 * unchanged, wrapped in OnlineManualEntryResult. No state is snapshotted, so a restored instance
 * always starts again from AwaitingManualEntry.
 */
package com.squareup.sdk.mobilepayments.payment.engine.processing

import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.payment.CardConverter
import com.squareup.payment.extractBytes
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.engine.CreatePaymentCallWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.CreatePaymentParameterFactory
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action

import javax.inject.Inject

import logcat.LogPriority
import logcat.LogcatLogger

import shadow.com.squareup.Card

/**
 * Handles manual card entry and authorizes the entered card online.
 */
internal class ManualEntryProcess @Inject constructor(
    private val createPaymentCallWorkflow: CreatePaymentCallWorkflow,
    private val cardreaderPayments: CardreaderPayments,
    private val cardConverter: CardConverter
) : StatefulWorkflow<
        CreatePaymentProperties,
        ManualEntryProcess.ManualEntryProcessState,
        ManualEntryProcess.ManualEntryProcessResult,
        PaymentEngineRendering>() {

    /**
     * Outputs sent to the parent; any of them ends this step, because the parent receives the
     * output.
     */
    sealed class ManualEntryProcessResult {
        data object ManualEntryCanceled : ManualEntryProcessResult()
        data object ManualEntryTimedOut : ManualEntryProcessResult()
        data class OnlineManualEntryResult(val paymentResult: CreatePaymentResult) :
            ManualEntryProcessResult()
    }

    /**
     * The workflow moves only from AwaitingManualEntry to AuthorizingManualEntry; the authorizing
     * state holds the parameters the child call needs.
     */
    sealed class ManualEntryProcessState {
        data object AwaitingManualEntry : ManualEntryProcessState()
        data class AuthorizingManualEntry(val createPaymentParameters: CreatePaymentParameters) :
            ManualEntryProcessState()
    }

    override fun initialState(
        props: CreatePaymentProperties,
        snapshot: Snapshot?
    ): ManualEntryProcessState = ManualEntryProcessState.AwaitingManualEntry

    override fun render(
        renderProps: CreatePaymentProperties,
        renderState: ManualEntryProcessState,
        context: RenderContext<CreatePaymentProperties, ManualEntryProcessState, ManualEntryProcessResult>
    ): PaymentEngineRendering {
        return when (renderState) {
            is ManualEntryProcessState.AwaitingManualEntry -> {
                PaymentEngineRendering.ManualEntryInProgress(
                    cancelHandler(context),
                    resultHandler(context),
                    emptyList()
                )
            }
            is ManualEntryProcessState.AuthorizingManualEntry -> {
                // The child is rendered under the same key on every render pass, so the runtime
                // keeps one create-payment call alive across re-renders instead of starting a new
                // one.
                context.renderChild(
                    createPaymentCallWorkflow,
                    renderState.createPaymentParameters,
                    ONLINE_MANUAL_ENTRY_KEY
                ) { result ->
                    action("onlineManualEntryResult") {
                        setOutput(ManualEntryProcessResult.OnlineManualEntryResult(result))
                    }
                }
                // The child's own rendering is ignored; only this processing screen is shown while
                // the call runs.
                PaymentEngineRendering.Processing(
                    PaymentEngineRendering.Processing.ProcessingReason.ProcessingPayment
                )
            }
        }
    }

    private fun cancelHandler(context: RenderContext<CreatePaymentProperties, ManualEntryProcessState, ManualEntryProcessResult>): () -> Unit {
        return context.eventHandler("manualEntryCanceled") {
            setOutput(ManualEntryProcessResult.ManualEntryCanceled)
        }
    }

    private fun resultHandler(context: RenderContext<CreatePaymentProperties, ManualEntryProcessState, ManualEntryProcessResult>): (Card?, Boolean) -> Unit {
        // The order of the checks matters. A non-null card is always authorized, even if the
        // timeout flag is also true. A null card with the flag set gives ManualEntryTimedOut; a
        // null card without it gives ManualEntryCanceled.
        return context.eventHandler("manualEntryResult") { card: Card?, canceledDueToTimeout: Boolean ->
            when {
                card != null -> {
                    log { "Manual entry finished, authorizing the data now" }
                    // Inside the action, props holds the workflow's current properties, which are
                    // combined with the card bytes.
                    val createPaymentParameters =
                        CreatePaymentParameterFactory.toCreatePaymentParameters(
                            props,
                            cardreaderPayments,
                            CreatePaymentParameters.SourceDataParameters.forManualEntry(
                                card.extractBytes(cardConverter)
                            )
                        )
                    // Changing state triggers a new render, and that render starts the child call
                    // in the AuthorizingManualEntry branch.
                    state = ManualEntryProcessState.AuthorizingManualEntry(createPaymentParameters)
                }
                canceledDueToTimeout -> {
                    log { "Canceling manual entry payment due to timeout" }
                    setOutput(ManualEntryProcessResult.ManualEntryTimedOut)
                }
                else -> {
                    log { "Manual entry canceled, but payment continues" }
                    // Emits the same output that cancelHandler emits for an explicit cancel.
                    setOutput(ManualEntryProcessResult.ManualEntryCanceled)
                }
            }
        }
    }

    /**
     * The message lambda runs only when DEBUG is loggable, so no string is built when logging is
     * off.
     */
    private fun log(message: () -> String) {
        val priority = LogPriority.DEBUG
        val logger = LogcatLogger.logger
        if (logger.isLoggable(priority)) {
            logger.log(priority, "ManualEntryOnlineProcess", message())
        }
    }

    /**
     * Returning null stores nothing, which pairs with initialState ignoring its snapshot argument.
     */
    override fun snapshotState(state: ManualEntryProcessState): Snapshot? = null

    companion object {
        /**
         * The key under which the create-payment child is rendered; it lets the runtime treat the
         * child as the same one across renders.
         */
        const val ONLINE_MANUAL_ENTRY_KEY = "online-manual-entry-key"
    }
}
