/*
 * Runs an e-money card balance check as a Workflow state machine that starts in
 * WaitingForTapBalance. Each render subscribes to the TMN payment interaction events from the
 * props, and those events are the only source of state changes. Each state maps to a
 * PaymentEngineRendering whose callbacks only emit Canceled, Complete or RestartRequested to the
 * parent. The parent decides what happens next. State is never snapshotted, so a restored workflow
 * begins again at WaitingForTapBalance.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.checkbalance

import com.squareup.cdx.payment.InteractionEvent.FatalError.ErrorStartingInteraction
import com.squareup.cdx.payment.InteractionEvent.FatalError.ReaderBecameUnavailable
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.CardWriteStarted
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.AuthRequest
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.DisplayRequest
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.MiryoResult
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Result.TerminalResult
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.Card.Brand.SUICA
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.CheckBalanceComplete
import com.squareup.sdk.mobilepayments.payment.emoney.toMoney
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.CheckBalanceFatalError
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.CheckBalanceRetryableError
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.CheckingBalance
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.ReaderDisconnected
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.WaitingForRetap
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceState.WaitingForTapBalance
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason.CardReaderRemoved
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Emoney
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.UnsupportedCheckBalanceCardBrand
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason.ProcessingEmoney.CheckingBalanceEmoneyProcessing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Success
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker

import io.reactivex.BackpressureStrategy

import javax.inject.Inject

import kotlinx.coroutines.reactive.asFlow

import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * One instance is shared per logged-in scope and is injected wherever EmoneyCheckBalanceWorkflow
 * is requested. It has no fields, so all per-check data lives in the workflow state.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(boundType = EmoneyCheckBalanceWorkflow::class, scope = LoggedInScope::class)
class RealEmoneyCheckBalanceWorkflow @Inject constructor() :
    StatefulWorkflow<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput, PaymentEngineRendering>(), EmoneyCheckBalanceWorkflow {

    /**
     * Props and snapshot are both ignored, so every check begins waiting for a tap, which matches
     * snapshotState returning null.
     */
    override fun initialState(props: EmoneyCheckBalanceInput, snapshot: Snapshot?): EmoneyCheckBalanceState = WaitingForTapBalance

    override fun render(
        renderProps: EmoneyCheckBalanceInput,
        renderState: EmoneyCheckBalanceState,
        context: RenderContext<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput>
    ): PaymentEngineRendering {
        // This is called on every render so that events such as reader loss or a network error are
        // heard in any state. Because the worker key stays the same, the runtime keeps the running
        // subscription instead of starting a new one on each pass.
        context.handleTmnEvents(renderProps)

        // The when must stay exhaustive over EmoneyCheckBalanceState, so a new state needs its own
        // branch here. The processing rendering has no callbacks, so nothing can be emitted while
        // a card is being read.
        return when (renderState) {
            is WaitingForTapBalance -> when (renderProps.brand) {
                // Only SUICA is accepted. Any other brand renders EmoneyFatalError with
                // UnsupportedCheckBalanceCardBrand straight away, while the state stays
                // WaitingForTapBalance and the event worker keeps running.
                SUICA -> Emoney.CheckBalanceReadyForTap(
                    renderProps.brand,
                    context.setOutputCanceled()
                )
                else -> EmoneyFatalError(
                    UnsupportedCheckBalanceCardBrand,
                    context.setOutputCanceled()
                )
            }
            is WaitingForRetap -> Emoney.CheckBalanceRetap(
                renderProps.brand,
                renderState.errorReason,
                context.setOutputCanceled()
            )
            is CheckingBalance.NoAuthOrReaderResponse -> Processing(CheckingBalanceEmoneyProcessing)
            is CheckBalanceComplete -> Success.EmoneyCheckBalanceSuccess(
                renderState.balance,
                context.setOutputComplete()
            )
            is CheckBalanceRetryableError -> EmoneyRetryableError(
                renderState.errorReason,
                context.setOutputCanceled(),
                context.setOutputRestartRequested(),
                emptyList()
            )
            is CheckBalanceFatalError -> EmoneyFatalError(
                renderState.errorReason,
                context.setOutputCanceled()
            )
            is ReaderDisconnected -> PaymentEngineRendering.FatalError(
                    CardReaderRemoved,
                    context.eventHandler("checkBalance") { setOutput(EmoneyCheckBalanceOutput.Canceled) }
            )
        }
    }

    /**
     * Each helper wraps a single setOutput in an event handler named checkBalance and leaves state
     * unchanged. The ReaderDisconnected branch builds the same Canceled handler inline.
     */
    private fun RenderContext<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput>.setOutputCanceled(): () -> Unit =
        eventHandler("checkBalance") { setOutput(EmoneyCheckBalanceOutput.Canceled) }

    /**
     * Complete is wired only into the success rendering.
     */
    private fun RenderContext<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput>.setOutputComplete(): () -> Unit =
        eventHandler("checkBalance") { setOutput(EmoneyCheckBalanceOutput.Complete) }

    /**
     * RestartRequested is offered only from the retryable error rendering, next to its cancel
     * callback.
     */
    private fun RenderContext<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput>.setOutputRestartRequested(): () -> Unit =
        eventHandler("checkBalance") { setOutput(EmoneyCheckBalanceOutput.RestartRequested) }

    /**
     * The interaction's event stream is turned into a Flowable with BUFFER, so events that arrive
     * faster than actions are applied are queued rather than dropped. It is then exposed as a
     * Flow-backed Worker.
     */
    private fun RenderContext<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput>.handleTmnEvents(
        props: EmoneyCheckBalanceInput
    ) {
        // AuthRequest, TmnPaymentComplete, TmnPaymentCanceled and ErrorStartingInteraction return
        // noAction and leave the state unchanged. Only the branches that use action below move the
        // state machine.
        runningWorker(
            props.tmnPaymentInteraction.events
                .toFlowable(BackpressureStrategy.BUFFER)
                .asFlow()
                .asWorker(),
            key = CHECK_BALANCE_INTERACTION_WORKER_KEY
        ) { event ->
            return@runningWorker when (event) {
                is DisplayRequest -> handleDisplayRequest(props, event)
                is AuthRequest -> WorkflowAction.noAction()
                is TerminalResult.TmnPaymentComplete -> WorkflowAction.noAction()
                is TerminalResult.TmnPaymentCanceled -> WorkflowAction.noAction()
                is TerminalResult.NetworkError -> action("checkBalance") {
                    // A network error ends the check as fatal, and its rendering offers only
                    // cancel.
                    state = CheckBalanceFatalError(EmoneyFatalErrorReason.NetworkError)
                }
                is ReaderBecameUnavailable -> action("checkBalance") {
                    // Reader loss moves to ReaderDisconnected from whatever state is current, and
                    // that state renders FatalError with CardReaderRemoved.
                    state = ReaderDisconnected
                }
                is ErrorStartingInteraction -> WorkflowAction.noAction()
                is MiryoResult -> action("checkBalance") {
                    // A Miryo result is treated as fatal, the same way as a network error but with
                    // its own reason.
                    state = CheckBalanceFatalError(EmoneyFatalErrorReason.Miryo)
                }
                is CardWriteStarted -> action("checkBalance") {
                    // This switches the rendering to the processing screen until a later event
                    // replaces the state.
                    state = CheckingBalance.NoAuthOrReaderResponse
                }
            }
        }
    }

    /**
     * Returns an action rather than changing state directly, so the conversion runs when the
     * runtime applies the event.
     */
    private fun handleDisplayRequest(
        props: EmoneyCheckBalanceInput,
        displayRequestEvent: DisplayRequest
    ): WorkflowAction<EmoneyCheckBalanceInput, EmoneyCheckBalanceState, EmoneyCheckBalanceOutput> = action("checkBalance") {
        // The raw balance is converted using the currency code from the current props.
        val balance = displayRequestEvent.balance.toMoney(props.currencyCode)
        // If toMoney returns null, the action changes nothing and the check keeps waiting for a
        // later event that does carry a usable balance.
        if (balance != null) {
            state = CheckBalanceComplete(balance)
        }
    }

    /**
     * Returning null means a restored workflow begins again from initialState rather than resuming
     * a check that was already in progress.
     */
    override fun snapshotState(state: EmoneyCheckBalanceState): Snapshot? {
        // State is not persisted.
        return null
    }

    companion object {
        /**
         * This key only needs to stay constant across renders. If it changed on each pass, the
         * subscription to the event stream would restart.
         */
        const val CHECK_BALANCE_INTERACTION_WORKER_KEY = "check-balance-events"
    }
}
