/*
 * Runs the emoney "miryo" recovery step as a Workflow state machine that turns reader display
 * events and props changes into screens and outputs for a parent payment engine. The starting
 * state comes from props, and onPropsChanged forces Unresolved(false) when the reader disconnects
 * or shouldShowUnresolved turns on. Each render maps the state to a PaymentEngineRendering: an
 * error screen with button handlers, a tap prompt, or a processing screen. Each render also keeps
 * one keyed worker that turns TMN display messages into state changes or outputs. Results, retries
 * and cancels go out as EmoneyMiryoOutput, so the parent decides what happens next.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.miryo

import com.squareup.cardreader.TmnMessage
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Emoney.MiryoReadyForTap
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.HasAttemptedMiryo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.HasNotAttemptedMiryo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow
import logcat.LogPriority
import logcat.logcat
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(LoggedInScope::class)
@ContributesBinding(
    LoggedInScope::class,
    boundType = EmoneyMiryoWorkflow::class
)
/**
 * Has no fields, so all data for a run lives in props and state.
 */
internal class RealEmoneyMiryoWorkflow @Inject constructor() :
    StatefulWorkflow<EmoneyMiryoProps, EmoneyMiryoState, EmoneyMiryoOutput, PaymentEngineRendering>(),
    EmoneyMiryoWorkflow {

    /**
     * The snapshot is ignored because snapshotState always returns null, so a restored run starts
     * again from props.
     */
    override fun initialState(
        props: EmoneyMiryoProps,
        snapshot: Snapshot?
    ): EmoneyMiryoState {
        // If we are showing Miryo after failed payment we can go right to Unresolved state
        return if (props.shouldShowUnresolved) {
            // true marks the first miryo, which render shows as HasNotAttemptedMiryo with no
            // cancel handler.
            EmoneyMiryoState.Unresolved(
                true
            )
        } else {
            EmoneyMiryoState.CheckingResult
        }
    }

    /**
     * Unresolved is sticky here, and only the retry handler or a worker event can move out of it.
     */
    override fun onPropsChanged(
        old: EmoneyMiryoProps,
        new: EmoneyMiryoProps,
        state: EmoneyMiryoState
    ): EmoneyMiryoState {

        // if we're already in the Unresolved state, don't continue
        if (state is EmoneyMiryoState.Unresolved) {
            return state
        }
        // Only a true-to-false change counts: old true and new false gives true, while false and
        // false gives false, so a reader that stays disconnected does not re-trigger this.
        val readerDisconnected = (old.hasValidReaderConnected != new.hasValidReaderConnected) &&
                !new.hasValidReaderConnected
        val shouldShowBecameTrue =
            (old.shouldShowUnresolved != new.shouldShowUnresolved) && new.shouldShowUnresolved

        // Don't advance state if no new criteria have been met
        if (!readerDisconnected && !shouldShowBecameTrue) {
            return state
        }
        // false means a later attempt, so render offers both cancel and retry handlers.
        return EmoneyMiryoState.Unresolved(
            false
        )
    }

    /**
     * Nothing is persisted, which is why initialState never reads its snapshot.
     */
    override fun snapshotState(state: EmoneyMiryoState) = null

    override fun render(
        renderProps: EmoneyMiryoProps,
        renderState: EmoneyMiryoState,
        context: RenderContext<EmoneyMiryoProps, EmoneyMiryoState, EmoneyMiryoOutput>
    ): PaymentEngineRendering {
        val rendering = when (renderState) {
            is EmoneyMiryoState.Unresolved -> {
                // The reader check comes before isFirstMiryo, so a missing reader shows the fatal
                // error even on the first miryo.
                if (!renderProps.hasValidReaderConnected) {
                    val reason = EmoneyFatalErrorReason.NoValidReaderConnectedInMiryo(
                        renderProps.previousBalance
                    )
                    // The same reason object is both shown and carried in the cancel output, so
                    // the parent sees what the user saw.
                    EmoneyFatalError(
                        reason,
                        context.setOutputCancelAfterFatalError(
                            reason
                        )
                    )
                } else if (renderState.isFirstMiryo) {
                    // The second slot is null here, while the later-attempt branch passes its
                    // cancel handler in that slot.
                    EmoneyRetryableError(
                        HasNotAttemptedMiryo(
                            renderProps.brand,
                            false,
                            renderProps.previousBalance
                        ),
                        null,
                        context.setOutputStartMiryoMoveToCheckingResult(),
                        emptyList()
                    )
                } else {
                    // The brand and previous balance from props go into the reason so the retry
                    // screen can show them.
                    val reason = HasAttemptedMiryo(
                        renderProps.brand,
                        false,
                        renderProps.previousBalance
                    )
                    EmoneyRetryableError(
                        reason,
                        context.setOutputCancelMiryoAfterRetryableError(
                            reason
                        ),
                        context.setOutputStartMiryoMoveToCheckingResult(),
                        emptyList()
                    )
                }
            }
            is EmoneyMiryoState.WaitingForTap -> {
                // Shown after the reader sends TMN_MSG_WAITING.
                MiryoReadyForTap(
                    renderProps.brand,
                )
            }
            is EmoneyMiryoState.CheckingResult,
            is EmoneyMiryoState.CheckingBalance,
            -> {
                // CheckingResult and CheckingBalance render the same processing screen; they
                // differ only in which step led there.
                Processing(
                    ProcessingReason.ProcessingEmoney.CheckingBalanceEmoneyProcessing
                )
            }
        }

        // This runs on every render, whatever the state, and keeps a fixed key, so the runtime
        // keeps one worker alive across renders instead of restarting it.
        context.handleTmnEvents(
            tmnPaymentInteraction = renderProps.tmnPaymentInteraction
        )
        return rendering
    }

    private fun RenderContext<EmoneyMiryoProps, EmoneyMiryoState, EmoneyMiryoOutput>.handleTmnEvents(
        tmnPaymentInteraction: TmnPaymentInteraction
    ) {
        // The Rx events are buffered when turned into a Flowable so bursts are not dropped before
        // the Flow-based worker consumes them.
        runningWorker(
            tmnPaymentInteraction.events
                .toFlowable(BackpressureStrategy.BUFFER)
                .asFlow()
                .asWorker(),
            key = TMN_PAYMENT_INTERACTION_MIRYO_EVENT_WORKER_KEY
        ) { event ->
            when (event) {
                is TmnPaymentInteractionEvent.Request.DisplayRequest -> {
                    when (event.displayMessage) {
                        // The reader is waiting for a card, which moves the screen to the tap
                        // prompt.
                        TmnMessage.TMN_MSG_WAITING -> {
                            action("miryo") {
                                state = EmoneyMiryoState.WaitingForTap
                            }
                        }
                        // Both processing messages map to CheckingBalance, which renders the
                        // processing screen.
                        TmnMessage.TMN_MSG_PROCESSING_TRANSACTION,
                        TmnMessage.TMN_MSG_ONLINE_PROCESSING,
                        -> {
                            action("miryo") {
                                state = EmoneyMiryoState.CheckingBalance
                            }
                        }
                        // The result is only emitted as output, with the event attached, and the
                        // state is left unchanged for the parent to act on.
                        TmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS -> {
                            action("miryo") {
                                setOutput(
                                    EmoneyMiryoOutput.MiryoResultSuccess(
                                        event
                                    )
                                )
                            }
                        }
                        // Failure is handled like success: the event goes out as output and the
                        // state stays put.
                        TmnMessage.TMN_MSG_MIRYO_RESULT_FAILURE -> {
                            action("miryo") {
                                setOutput(
                                    EmoneyMiryoOutput.MiryoResultFailure(
                                        event
                                    )
                                )
                            }
                        }
                        else -> {
                            // Any other display message is treated as an unresolved attempt, with
                            // false so that cancel is offered.
                            action("miryo") {
                                state = EmoneyMiryoState.Unresolved(false)
                            }
                        }
                    }
                }
                else -> {
                    // Non-display events are logged at debug level and produce no action.
                    logcat("RealEmoneyWorkflow", LogPriority.DEBUG) {
                        "$event received under " +
                                "$TMN_PAYMENT_INTERACTION_MIRYO_EVENT_WORKER_KEY worker " +
                                "and ignored"
                    }
                    WorkflowAction.noAction()
                }
            }
        }
    }

    /**
     * The handler emits CancelAfterFatalError with the reason that was rendered and does not
     * change state.
     */
    private fun RenderContext<EmoneyMiryoProps, EmoneyMiryoState, EmoneyMiryoOutput>.setOutputCancelAfterFatalError(
        reason: EmoneyFatalErrorReason
    ): () -> Unit = eventHandler("miryo") {
        setOutput(
            EmoneyMiryoOutput.CancelAfterFatalError(reason)
        )
    }

    /**
     * The handler emits CancelMiryoAfterRetryableError and leaves the state for the parent to
     * replace.
     */
    private fun RenderContext<EmoneyMiryoProps, EmoneyMiryoState, EmoneyMiryoOutput>.setOutputCancelMiryoAfterRetryableError(
        reason: EmoneyRetryableErrorReason
    ): () -> Unit = eventHandler("miryo") {
        setOutput(
            EmoneyMiryoOutput.CancelMiryoAfterRetryableError(reason)
        )
    }

    /**
     * The handler asks the parent to start miryo and resets the state to CheckingResult, so the
     * processing screen shows until the worker reports a display message.
     */
    private fun RenderContext<EmoneyMiryoProps, EmoneyMiryoState, EmoneyMiryoOutput>.setOutputStartMiryoMoveToCheckingResult(): () -> Unit =
        eventHandler("miryo") {
            setOutput(
                EmoneyMiryoOutput.StartMiryo
            )
            state = EmoneyMiryoState.CheckingResult
        }

    companion object {
        /**
         * A fixed worker key, used in handleTmnEvents and its log message, keeps the worker's
         * identity stable across renders.
         */
        internal const val TMN_PAYMENT_INTERACTION_MIRYO_EVENT_WORKER_KEY =
            "tmn-payment-interaction-miryo-event-worker-key"
    }
}
