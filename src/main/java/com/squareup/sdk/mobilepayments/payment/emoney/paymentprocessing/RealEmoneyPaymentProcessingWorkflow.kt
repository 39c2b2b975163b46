/*
 * Runs one e-money card payment as a workflow state machine. It subscribes to the reader
 * interaction's event stream, turns each event into a new EmoneyPaymentProcessingState, and
 * renders a PaymentEngineRendering for that state. Display requests are sent to a before-tap
 * handler or a processing handler depending on the current state, and terminal results move to
 * ReaderPaymentComplete, an error state or InMiryo. InMiryo hands control to a child
 * EmoneyMiryoWorkflow, whose outputs are mapped back onto this workflow's states and outputs.
 * After a successful tap, ReaderPaymentComplete fetches the payment from the server with retrying
 * workers while a 5000 ms timer emits the final output.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing

import com.squareup.cardreader.TmnMessage
import com.squareup.cardreader.TmnMessage.TMN_MSG_CANCEL
import com.squareup.cardreader.TmnMessage.TMN_MSG_COMMON_ERROR
import com.squareup.cardreader.TmnMessage.TMN_MSG_COMPLETE_NORMAL_SETTLE
import com.squareup.cardreader.TmnMessage.TMN_MSG_DIFFERENT_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_EXCEEDED_LIMIT_AMOUNT
import com.squareup.cardreader.TmnMessage.TMN_MSG_EXPIRED_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_INSUFFICIENT_BALANCE
import com.squareup.cardreader.TmnMessage.TMN_MSG_INVALID_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_LOCKED_MOBILE_SERVICE
import com.squareup.cardreader.TmnMessage.TMN_MSG_MIRYO_RESULT_SUCCESS
import com.squareup.cardreader.TmnMessage.TMN_MSG_ONLINE_PROCESSING
import com.squareup.cardreader.TmnMessage.TMN_MSG_POLLING_TIMEOUT
import com.squareup.cardreader.TmnMessage.TMN_MSG_PROCESSING_TRANSACTION
import com.squareup.cardreader.TmnMessage.TMN_MSG_READ_ERROR
import com.squareup.cardreader.TmnMessage.TMN_MSG_RETAP_WAITING
import com.squareup.cardreader.TmnMessage.TMN_MSG_SEVERAL_SUICA_CARD
import com.squareup.cardreader.TmnMessage.TMN_MSG_WAITING
import com.squareup.cardreader.TmnMessage.TMN_MSG_WRITE_ERROR
import com.squareup.cardreader.TmnMessage.TMN_MSG_WRONG_CARD_ERROR
import com.squareup.cardreader.TmnTransactionResult
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.TmnPaymentInteractionEvent
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.emoney.miryo.DanglingMiryoV2
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyActionEvent
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.EmoneyMiryoOutput
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.EmoneyMiryoProps
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.EmoneyMiryoWorkflow
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingState.FatalError
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingState.InMiryo
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingState.ReaderPaymentComplete
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingState.RetryableError
import com.squareup.sdk.mobilepayments.payment.emoney.toMoney
import com.squareup.sdk.mobilepayments.payment.emoney.toRetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.services.payment.GetPaymentProposalResult
import com.squareup.sdk.mobilepayments.services.payment.GetPaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.util.Strings
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker

import javax.inject.Inject

import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Bound into LoggedInScope as the EmoneyPaymentProcessingWorkflow, with one instance per scope.
 * That instance holds no per-payment data itself: everything about a payment lives in the workflow
 * state and props, so the shared analytics, server messenger and DanglingMiryoV2 are the only
 * things reused across payments.
 */
@ContributesBinding(LoggedInScope::class, boundType = EmoneyPaymentProcessingWorkflow::class)
@SingleIn(LoggedInScope::class)
internal class RealEmoneyPaymentProcessingWorkflow @Inject constructor(
  private val miryoWorkflow: EmoneyMiryoWorkflow,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val serverMessenger: PaymentServiceMessenger,
  private val danglingMiryo: DanglingMiryoV2,
) : StatefulWorkflow<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput, PaymentEngineRendering>(), EmoneyPaymentProcessingWorkflow {

  /**
   * Keys that identify long-lived workers and side effects across renders. Reusing the same key on
   * the next render keeps the existing one running, and a new key starts a fresh one.
   */
  companion object {
    const val TMN_PAYMENT_INTERACTION_EVENT_WORKER_KEY = "tmn-payment-interaction-event-worker-key"
    /**
     * Used for the side effect that asks the reader interaction to cancel. It runs only while the
     * state is CancelRequested.
     */
    const val KEY_CANCEL_PAYMENT_INTERACTION = "cancel-payment-interaction"
    const val KEY_PAYMENT_CONFIRMATION_DISMISS = "payment-confirmation-auto-dismiss"
    /**
     * Delay, in milliseconds, between entering ReaderPaymentComplete and emitting the completion
     * output, so the success screen shows for five seconds.
     */
    const val PAYMENT_CONFIRMATION_AUTO_DISMISS_MS = 5000L
    /**
     * The get-payment and get-proposal keys are suffixed with networkAttempts, so each retry gets
     * a distinct key and therefore a new request. For example, attempt 0 uses the get-payment key
     * with "0" appended, and attempt 1 uses it with "1" appended.
     */
    const val GET_PAYMENT_WORKER_KEY = "get-payment-worker-key"
    const val GET_PAYMENT_PROPOSAL_WORKER_KEY = "get-payment-proposal-worker-key"
  }

  /**
   * Every payment starts idle and waiting for a tap. The snapshot is ignored, which matches
   * snapshotState returning null.
   */
  override fun initialState(
    props: EmoneyPaymentProcessingInput,
    snapshot: Snapshot?
  ): EmoneyPaymentProcessingState = EmoneyPaymentProcessingState.PaymentIdle(
    EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.WaitingForTap
  )

  /**
   * Each render first registers the event worker, then the cancel side effect if needed, then
   * picks a rendering for the state. Some branches also register workers or a child workflow.
   * Anything registered here stays alive only as long as later renders keep registering it under
   * the same key.
   */
  override fun render(
    renderProps: EmoneyPaymentProcessingInput,
    renderState: EmoneyPaymentProcessingState,
    context: RenderContext<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput>
  ): PaymentEngineRendering {
    // Called in every state, so reader events keep arriving whatever the screen shows. The fixed
    // key keeps a single subscription across renders.
    handleTmnEvents(context, renderProps, renderState)

    // CancelRequested is reached either from the user's cancel handler or from a TMN_MSG_CANCEL
    // display request.
    val cancelInProgress = renderState is EmoneyPaymentProcessingState.CancelRequested
    if (cancelInProgress) {
      // The side effect starts once on entering CancelRequested and is cancelled as soon as a
      // render no longer runs it, for example after an AuthRequest moves the state to
      // ProcessingPayment. Completion of the cancel is not handled here: it arrives later as a
      // TmnPaymentCanceled event, which emits ReaderCancel.
      context.runningSideEffect(KEY_CANCEL_PAYMENT_INTERACTION) {
        renderProps.tmnPaymentInteraction.cancel()
      }
    }

    // Idle states get their own screens. All other states go through the when below, where the
    // order of the checks matters.
    val rendering = if (renderState is EmoneyPaymentProcessingState.PaymentIdle) {
      when (renderState.idleType) {
        // A reader that disappeared while idle shows a fatal error. Dismissing it reports
        // ReaderDisconnected to the parent instead of staying in this workflow.
        EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.ReaderDisconnected ->
          PaymentEngineRendering.FatalError(
            reason = FatalErrorReason.ReaderFatalErrorReason.CardReaderRemoved,
            cancelHandler = context.eventHandler("readerDisconnected") {
              setOutput(EmoneyPaymentProcessingOutput.ReaderDisconnected)
            }
          )
        // The cancel handler runs inside the action, so performHandler logs against the state
        // current when the click is applied rather than the state captured by this render.
        EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.WaitingForTap ->
          PaymentEngineRendering.Emoney.PaymentReadyForTap(
            brand = renderProps.brand,
            cancelHandler = context.eventHandler("cancelClicked") {
              // Only the state changes here. The render that follows starts the cancel side
              // effect, which does the actual reader cancel.
              performHandler(
                EmoneyPaymentProcessingState.CancelRequested,
                "User clicked Cancel",
              )
            }
          )
      }
    } else {
      // WaitingForRetap is checked before the cancel flag. The two are different state types, so
      // both checks cannot be true at once.
      when {
        renderState is EmoneyPaymentProcessingState.WaitingForRetap -> PaymentEngineRendering.Emoney.PaymentRetap(
          brand = renderProps.brand,
          errorReason = renderState.errorReason
        )
        cancelInProgress -> PaymentEngineRendering.Emoney.Canceling
        renderState is EmoneyPaymentProcessingState.ProcessingPayment -> {
          // The screen depends on the last display request stored in ProcessingPayment. Only
          // TMN_MSG_ONLINE_PROCESSING selects the online reason, and any other message, or no
          // message yet (null, as set on AuthRequest), shows the generic reason for the brand.
          val reason: PaymentEngineRendering.Processing.ProcessingReason = renderState.tmnDisplayRequest?.let {
            if (it.displayMessage == TMN_MSG_ONLINE_PROCESSING) {
              PaymentEngineRendering.Processing.ProcessingReason.ProcessingEmoney.OnlineEmoneyProcessing
            } else {
              PaymentEngineRendering.Processing.ProcessingReason.ProcessingEmoney.GenericEmoneyProcessing(
                renderProps.brand
              )
            }
          } ?: PaymentEngineRendering.Processing.ProcessingReason.ProcessingEmoney.GenericEmoneyProcessing(renderProps.brand)
          PaymentEngineRendering.Processing(reason = reason)
        }
        // This branch both fetches payment details and schedules the auto-dismiss. Each fetch
        // result re-enters ReaderPaymentComplete with an incremented attempt count.
        renderState is EmoneyPaymentProcessingState.ReaderPaymentComplete -> {
          // The fetch is registered only while no payment has been obtained. Once a successful
          // fetch stores the payment, the next render drops the request worker.
          if (renderState.payment == null) {
            retrievePayment(context, renderState, renderProps.proposalId)
          }

          // The key is constant while the fetch workers change their keys per attempt. Because of
          // that, re-entering ReaderPaymentComplete after each fetch result does not restart the
          // 5000 ms timer.
          context.runningWorker(paymentConfirmationDismissWorker(), KEY_PAYMENT_CONFIRMATION_DISMISS) {
            // When the timer fires, the action reads the live state, so a payment fetched during
            // the five seconds is included. If no payment was fetched, the server id falls back to
            // an empty string.
            action("paymentConfirmationDismissed") {
              (state as? EmoneyPaymentProcessingState.ReaderPaymentComplete)
                ?.let {
                  // The case where the state is no longer ReaderPaymentComplete is handled by the
                  // elvis below. It emits CompleteWithoutPaymentDetails with an empty id and no
                  // balance.
                  if (it.payment == null) {
                    setOutput(
                      EmoneyPaymentProcessingOutput.CompleteWithoutPaymentDetails(
                        it.serverId ?: "",
                        it.remainingBalance
                      )
                    )
                  } else {
                    setOutput(
                        EmoneyPaymentProcessingOutput.Complete(
                          it.payment,
                          it.remainingBalance
                        )
                      )
                  }
                }
                ?: setOutput(
                  EmoneyPaymentProcessingOutput.CompleteWithoutPaymentDetails("", null)
                )
            }
          }

          // Both flows show the same remainingBalance value. The miryo success rendering receives
          // it under the amount parameter.
          if (renderState.fromMiryo) {
            PaymentEngineRendering.Success.EmoneyMiryoPaymentProcessingSuccess(
              brand = renderProps.brand,
              amount = renderState.remainingBalance
            )
          } else {
            PaymentEngineRendering.Success.EmoneyPaymentProcessingSuccess(
              brand = renderProps.brand,
              remainingBalance = renderState.remainingBalance
            )
          }
        }
        // Values are copied into locals so that the handlers emit the error and transaction id
        // this state was built with. transactionId is null when the error came from a display
        // request and is set when it came from a NetworkError event.
        renderState is EmoneyPaymentProcessingState.RetryableError -> {
          val errorMessage = renderState.errorMessage
          val transactionId = renderState.transactionId
          PaymentEngineRendering.EmoneyRetryableError(
            reason = errorMessage,
            retryHandler = context.eventHandler("retryClicked") {
              // Retrying is left to the parent: this workflow only reports the reason and stays in
              // RetryableError.
              setOutput(EmoneyPaymentProcessingOutput.RetryableError(errorMessage))
            },
            cancelHandler = context.eventHandler("tryAnotherCardClicked") {
              setOutput(EmoneyPaymentProcessingOutput.TryAnotherCard(transactionId))
            },
            alternateMethods = emptyList()
          )
        }
        // A fatal error only lets the user continue. The parent receives the same reason that is
        // shown on screen.
        renderState is EmoneyPaymentProcessingState.FatalError -> {
          val errorMessage = renderState.errorMessage
          PaymentEngineRendering.EmoneyFatalError(
            reason = errorMessage,
            cancelHandler = context.eventHandler("continueClicked") {
              setOutput(EmoneyPaymentProcessingOutput.FatalError(errorMessage))
            }
          )
        }
        // The child miryo workflow renders the screen. Its props carry this state's balance and
        // flags, so replacing InMiryo with new values reconfigures the child on the next render.
        renderState is EmoneyPaymentProcessingState.InMiryo -> {
          context.renderChild(
            miryoWorkflow,
            EmoneyMiryoProps(
              tmnPaymentInteraction = renderProps.tmnPaymentInteraction,
              paymentAmount = renderProps.money,
              brand = renderProps.brand,
              balance = renderState.balance,
              shouldShowUnresolved = renderState.shouldShowUnresolved,
              hasValidReaderConnected = renderState.hasValidReaderConnected
            )
          ) {
            // Each child output becomes an action on this workflow. State changes go through
            // performEnterState, and cancels become outputs to the parent.
            when (it) {
              is EmoneyMiryoOutput.MoneyMoved -> performEnterState(
                renderState,
                EmoneyPaymentProcessingState.InMiryo(
                  balance = Money(
                    Strings.removeNonDigits(it.tmnDisplayRequest.balance).toLong(),
                    renderProps.money.currencyCode
                  ),
                  hasValidReaderConnected = renderState.hasValidReaderConnected,
                  shouldShowUnresolved = false
                ),
                "Miryo money was moved"
              )
              // StartMiryoOnReader and Restart both rebuild InMiryo with the same balance and
              // reader flag. They only clear shouldShowUnresolved, which changes the child's
              // props.
              EmoneyMiryoOutput.StartMiryoOnReader -> performEnterState(
                renderState,
                EmoneyPaymentProcessingState.InMiryo(
                  balance = renderState.balance,
                  hasValidReaderConnected = renderState.hasValidReaderConnected,
                  shouldShowUnresolved = false
                ),
                "Miryo Start Payment"
              )
              EmoneyMiryoOutput.Restart -> performEnterState(
                renderState,
                EmoneyPaymentProcessingState.InMiryo(
                  balance = renderState.balance,
                  hasValidReaderConnected = renderState.hasValidReaderConnected,
                  shouldShowUnresolved = false
                ),
                "Miryo Restart"
              )
              is EmoneyMiryoOutput.CancelMiryoAfterFatalError -> {
                // The saved dangling record is cleared before the cancel output is emitted. The
                // same order is used in the two cancel branches that follow.
                danglingMiryo.clearLastMiryo()
                setOutputReaderCancelMiryoAfterFatalError(it.reason)
              }
              is EmoneyMiryoOutput.CancelMiryoAfterRetryableError -> {
                danglingMiryo.clearLastMiryo()
                setOutputReaderCancelMiryoAfterRetryableError(it.reason)
              }
              EmoneyMiryoOutput.Cancel -> {
                danglingMiryo.clearLastMiryo()
                setOutputReaderCancel()
              }
              is EmoneyMiryoOutput.NoMoneyMoved -> {
                // No money was moved, so the balance reported by the reader becomes a fatal error.
                // The error shows that balance on screen and also stores it in the state.
                danglingMiryo.clearLastMiryo()
                val fatalError = Money(
                  Strings.removeNonDigits(it.tmnDisplayRequest.balance).toLong(),
                  renderProps.money.currencyCode
                ).let { balance ->
                  EmoneyPaymentProcessingState.FatalError(
                    PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.MiryoCurrentBalanceMessage(
                      balance
                    ),
                    balance
                  )
                }
                performEnterState(
                  previousState = renderState,
                  newState = fatalError,
                  transitionReason = "Miryo No money was moved"
                )
              }
            }
          }
        }
        else -> throw NoWhenBranchMatchedException()
      }
    }
    return rendering
  }

  /**
   * A single worker over the interaction's event stream maps each event to an action using the
   * props and state of the render that registered it. Events that do not fit the current state are
   * passed to performNoAction, so they are logged and ignored.
   */
  private fun handleTmnEvents(
    context: RenderContext<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput>,
    input: EmoneyPaymentProcessingInput,
    state: EmoneyPaymentProcessingState
  ) {
    // Because the key is fixed, the stream stays subscribed across all states until this workflow
    // stops being rendered.
    context.runningWorker(
      input.tmnPaymentInteraction.events.asWorker(),
      TMN_PAYMENT_INTERACTION_EVENT_WORKER_KEY
    ) { event ->
      when (event) {
        is InteractionEvent.FatalError.ReaderBecameUnavailable -> performEnterState(
          state,
          EmoneyPaymentProcessingState.PaymentIdle(
            EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.ReaderDisconnected,
          ),
          "Reader Disconnected"
        )
        // Remember the transaction being written so a dangling miryo can be resolved later.
        is TmnPaymentInteractionEvent.CardWriteStarted -> {
          // This runs for every CardWriteStarted, whatever the state. The record is cleared on
          // TmnPaymentComplete and on the miryo cancel or no-money outputs.
          danglingMiryo.writeLastMiryo(
            forConnectionId = event.connectionId,
            forTransactionId = event.transactionid
          )
          // Writing the record does not change the state, so the event is logged as a no-action.
          performNoAction("handleTmnEvents", state, event)
        }
        is TmnPaymentInteractionEvent.Request.AuthRequest -> {
          // Because && binds tighter than ||, this condition reads as (idle and WaitingForTap) or
          // CancelRequested. An auth request that arrives after a cancel was requested therefore
          // still moves to ProcessingPayment, which also stops the cancel side effect.
          when {
            state is EmoneyPaymentProcessingState.PaymentIdle && state.idleType == EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.WaitingForTap ||
              state is EmoneyPaymentProcessingState.CancelRequested ->
              performEnterState(
                state,
                EmoneyPaymentProcessingState.ProcessingPayment(
                  tmnDisplayRequest = null,
                  balance = null,
                  fromMiryo = false
                ),
                "Received auth data from reader"
              )
            // A miryo auth request carries the miryo balance into ProcessingPayment and sets
            // fromMiryo. That flag later picks the miryo success screen, and a separate analytics
            // event records the InMiryo state.
            state is EmoneyPaymentProcessingState.InMiryo -> {
              analytics.logEvent(EmoneyActionEvent.EmoneyAuthDataEvent(state.toLogString()))
              performEnterState(
                state,
                EmoneyPaymentProcessingState.ProcessingPayment(
                  tmnDisplayRequest = null,
                  balance = state.balance,
                  fromMiryo = true
                ),
                "Miryo Received auth data from reader"
              )
            }
            else -> performNoAction("handleTmnEvents", state, event)
          }
        }
        is TmnPaymentInteractionEvent.Request.DisplayRequest -> {
          // The display request is routed by the current state. The same message can therefore
          // lead to different states before the tap and during processing.
          handleDisplayRequest(state, event, input)
        }
        is InteractionEvent.FatalError.ErrorStartingInteraction -> {
          // ErrorStartingInteraction is only logged. It does not change state or emit output.
          performNoAction("handleTmnEvents", state, event)
        }
        // A reader-side cancel ends this workflow from any state by emitting ReaderCancel.
        TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentCanceled -> {
          setOutputReaderCancel()
        }
        is TmnPaymentInteractionEvent.Result.TerminalResult.TmnPaymentComplete -> {
          // The record is cleared for every TmnPaymentComplete, successful or not.
          danglingMiryo.clearLastMiryo()
          // The balance is optional on this event. A missing balance becomes a null
          // remainingBalance.
          val balance = event.balance?.toMoney(input.money.currencyCode)
          when (event.transactionResult) {
            TmnTransactionResult.TMN_RESULT_SUCCESS -> {
              // fromMiryo is copied from ProcessingPayment, because that is where AuthRequest
              // stored it. Completing from any other state counts as a non-miryo payment.
              performEnterState(
                state,
                EmoneyPaymentProcessingState.ReaderPaymentComplete(
                  serverId = event.serverId,
                  fromMiryo = (state as? EmoneyPaymentProcessingState.ProcessingPayment)?.fromMiryo
                    ?: false,
                  remainingBalance = balance,
                  payment = null
                ),
                "TmnPaymentComplete with transitionResult: ${event.transactionResult}"
              )
            }
            else -> {
              // Any result other than success is logged as a transition to the same state and
              // otherwise ignored. The workflow stays where it was.
              performNoAction(
                previousState = state,
                newState = state,
                transitionReason = "TmnPaymentComplete with transitionResult: ${event.transactionResult}"
              )
            }
          }
        }
        is TmnPaymentInteractionEvent.Result.TerminalResult.NetworkError -> {
          // getBalanceFromState returns null when the current state has no balance it reads. For
          // example, a network error during ProcessingPayment carries a null balance.
          performEnterState(
            state,
            EmoneyPaymentProcessingState.RetryableError(
              PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyNetworkError(
                input.brand,
                false
              ),
              getBalanceFromState(state),
              event.transactionId
            ),
            "TMN Workflow Network Error"
          )
        }
        is TmnPaymentInteractionEvent.Result.MiryoResult.NetworkErrorInMiryo -> {
          // All four miryo result events enter InMiryo with shouldShowUnresolved set. If already
          // InMiryo they keep the known balance. Otherwise they start from the event's
          // balanceBefore, converted to Money in the payment's currency.
          val inMiryoState = if (state is EmoneyPaymentProcessingState.InMiryo) {
            EmoneyPaymentProcessingState.InMiryo(
              balance = state.balance,
              hasValidReaderConnected = state.hasValidReaderConnected,
              shouldShowUnresolved = true
            )
          } else {
            // Coming from outside InMiryo, the reader is assumed to be connected.
            EmoneyPaymentProcessingState.InMiryo(
              balance = Money(event.balanceBefore, input.money.currencyCode),
              hasValidReaderConnected = true,
              shouldShowUnresolved = true
            )
          }
          performEnterState(
            state,
            inMiryoState,
            "Miryo Network Error"
          )
        }
        is TmnPaymentInteractionEvent.Result.MiryoResult.ReaderBecameAvailableInMiryo -> {
          // A reader that became available always sets hasValidReaderConnected to true, whichever
          // state came before.
          val inMiryoState = if (state is EmoneyPaymentProcessingState.InMiryo) {
            EmoneyPaymentProcessingState.InMiryo(
              balance = state.balance,
              hasValidReaderConnected = true,
              shouldShowUnresolved = true
            )
          } else {
            EmoneyPaymentProcessingState.InMiryo(
              balance = Money(event.balanceBefore, input.money.currencyCode),
              hasValidReaderConnected = true,
              shouldShowUnresolved = true
            )
          }
          performEnterState(
            state,
            inMiryoState,
            "Miryo Reader Disconnected"
          )
        }
        is TmnPaymentInteractionEvent.Result.MiryoResult.ReaderBecameUnavailableInMiryo -> {
          // When already InMiryo, an unavailable reader forces the flag to false. Otherwise the
          // flag comes from the event's hasAvailableCardReader.
          val inMiryoState = if (state is EmoneyPaymentProcessingState.InMiryo) {
            EmoneyPaymentProcessingState.InMiryo(
              balance = state.balance,
              hasValidReaderConnected = false,
              shouldShowUnresolved = true
            )
          } else {
            EmoneyPaymentProcessingState.InMiryo(
              balance = Money(event.balanceBefore, input.money.currencyCode),
              hasValidReaderConnected = event.hasAvailableCardReader,
              shouldShowUnresolved = true
            )
          }
          performEnterState(
            state,
            inMiryoState,
            "Miryo Reader Disconnected"
          )
        }
        is TmnPaymentInteractionEvent.Result.MiryoResult.TmnErrorInMiryo -> {
          // A TMN error keeps the reader flag when already InMiryo and assumes true otherwise, the
          // same way as the network error case.
          val inMiryoState = if (state is EmoneyPaymentProcessingState.InMiryo) {
            EmoneyPaymentProcessingState.InMiryo(
              balance = state.balance,
              hasValidReaderConnected = state.hasValidReaderConnected,
              shouldShowUnresolved = true
            )
          } else {
            EmoneyPaymentProcessingState.InMiryo(
              balance = Money(event.balanceBefore, input.money.currencyCode),
              hasValidReaderConnected = true,
              shouldShowUnresolved = true
            )
          }
          performEnterState(
            state,
            inMiryoState,
            "Miryo TMN Error"
          )
        }
      }
    }
  }

  /**
   * Waiting for a tap and CancelRequested use the before-tap rules. ProcessingPayment and
   * WaitingForRetap use the processing rules. Every other state, including InMiryo and a
   * disconnected idle reader, logs the request and ignores it.
   */
  private fun handleDisplayRequest(
    state: EmoneyPaymentProcessingState,
    event: TmnPaymentInteractionEvent,
    input: EmoneyPaymentProcessingInput
  ) = when (state) {
    is EmoneyPaymentProcessingState.PaymentIdle -> {
      when (state.idleType) {
        EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.WaitingForTap -> {
          handleDisplayRequestForBeforeTap(state, event, input)
        }
        else -> performNoAction("handleDisplayRequest", state, event)
      }
    }
    is EmoneyPaymentProcessingState.ProcessingPayment,
    is EmoneyPaymentProcessingState.WaitingForRetap -> {
      handleDisplayRequestForProcessing(state, event, input)
    }
    is EmoneyPaymentProcessingState.InMiryo -> {
      performNoAction("handleDisplayRequest", state, event)
    }
    is EmoneyPaymentProcessingState.CancelRequested -> {
      handleDisplayRequestForBeforeTap(state, event, input)
    }
    else -> performNoAction("handleDisplayRequest", state, event)
  }

  /**
   * The order of the checks decides overlapping cases. TMN_MSG_DIFFERENT_CARD is also in the
   * retryable list, but during processing it is matched first and leads to WaitingForRetap instead
   * of RetryableError.
   */
  private fun handleDisplayRequestForProcessing(
    state: EmoneyPaymentProcessingState,
    event: TmnPaymentInteractionEvent,
    input: EmoneyPaymentProcessingInput
  ) = when (event) {
    is TmnPaymentInteractionEvent.Request.DisplayRequest -> {
      // A settle message during processing is ignored here, so the result comes only from the
      // TmnPaymentComplete event.
      if (isPossibleTmnCompleteRaceCondition(event)) {
        performNoAction("handleDisplayRequestForProcessing", state, event)
      } else {
        val tmnMessage = event.displayMessage
        // The balance is converted before the message is examined, because several target states
        // store it.
        val balance = event.balance.toMoney(input.money.currencyCode)
        val toState = when {
          tmnMessage == TMN_MSG_CANCEL -> EmoneyPaymentProcessingState.CancelRequested
          tmnMessage == TMN_MSG_RETAP_WAITING ->
            EmoneyPaymentProcessingState.WaitingForRetap(
              PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyRetapWaiting(
                input.brand,
                false
              )
            )
          // Both processing messages store the display request, which render uses to choose the
          // online or generic reason. fromMiryo is carried over so that a miryo payment still
          // shows the miryo success screen when it completes.
          tmnMessage == TMN_MSG_PROCESSING_TRANSACTION ||
            tmnMessage == TMN_MSG_ONLINE_PROCESSING -> EmoneyPaymentProcessingState.ProcessingPayment(
            event,
            balance,
            fromMiryo = (state as? EmoneyPaymentProcessingState.ProcessingPayment)?.fromMiryo ?: false
          )
          tmnMessage == TMN_MSG_DIFFERENT_CARD -> EmoneyPaymentProcessingState.WaitingForRetap(
            PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason.EmoneyDifferentCard(
              input.brand,
              false
            )
          )
          // A miryo success message keeps the current state, but it still logs a transition and
          // returns an action that sets the same state.
          tmnMessage == TMN_MSG_MIRYO_RESULT_SUCCESS -> {
            state
          }
          // Retryable messages convert into a retryable reason that includes the balance, and no
          // transaction id is recorded.
          isTMNDisplayMessageRetryableError(tmnMessage) -> {
            EmoneyPaymentProcessingState.RetryableError(
              tmnMessage.toRetryableErrorReason(input.brand, false, balance),
              balance,
              null
            )
          }
          else -> EmoneyPaymentProcessingState.FatalError(
            PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.UnsupportedPaymentProcessingState,
            balance
          )
        }
        // The TmnMessage overload turns the message into the transition reason text.
        performEnterState(
          state,
          toState,
          tmnMessage
        )
      }
    }
    else -> performNoAction("handleDisplayRequestForProcessing", state, event)
  }

  /**
   * Before the tap, retryable errors are checked first, so TMN_MSG_DIFFERENT_CARD becomes a
   * RetryableError here. TMN_MSG_WAITING returns to, or stays in, WaitingForTap, which also moves
   * a CancelRequested state back to idle.
   */
  private fun handleDisplayRequestForBeforeTap(
    state: EmoneyPaymentProcessingState,
    event: TmnPaymentInteractionEvent,
    input: EmoneyPaymentProcessingInput
  ) = when (event) {
    is TmnPaymentInteractionEvent.Request.DisplayRequest -> {
      val tmnMessage = event.displayMessage
      val balance = event.balance.toMoney(input.money.currencyCode)
      val toState = when {
        isTMNDisplayMessageRetryableError(tmnMessage) -> EmoneyPaymentProcessingState.RetryableError(
          tmnMessage.toRetryableErrorReason(input.brand, false, balance), balance, null
        )
        tmnMessage == TMN_MSG_CANCEL -> EmoneyPaymentProcessingState.CancelRequested
        tmnMessage == TMN_MSG_WAITING -> EmoneyPaymentProcessingState.PaymentIdle(
          EmoneyPaymentProcessingState.PaymentIdle.EmoneyIdleType.WaitingForTap
        )
        else -> EmoneyPaymentProcessingState.FatalError(
          PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason.UnsupportedPaymentProcessingState,
          balance
        )
      }
      performEnterState(state, toState, tmnMessage)
    }
    else -> performNoAction("handleDisplayRequestForBeforeTap", state, event)
  }

  /**
   * Formats the message as "Received TMN message: " followed by the message, and delegates to the
   * string overload.
   */
  private fun performEnterState(
    previousState: EmoneyPaymentProcessingState,
    newState: EmoneyPaymentProcessingState,
    displayRequest: TmnMessage
  ): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> =
    performEnterState(previousState, newState, "Received TMN message: $displayRequest")

  /**
   * The analytics event is logged when the action is built, which happens when the event is
   * handled, not when the action is applied. The action replaces whatever the state is at that
   * point with newState.
   */
  private fun performEnterState(
    previousState: EmoneyPaymentProcessingState,
    newState: EmoneyPaymentProcessingState,
    transitionReason: String
  ): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> = run {
    logNewStateEvent(previousState, newState, transitionReason = transitionReason)
    action("enterState") { state = newState }
  }

  /**
   * Runs inside an action's updater, so it logs against the live state before replacing it. Event
   * handlers use this one, while worker and child outputs use performEnterState.
   */
  private fun WorkflowAction<in EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, out EmoneyPaymentProcessingOutput>.Updater.performHandler(
    newState: EmoneyPaymentProcessingState,
    transitionReason: String
  ) {
    logNewStateEvent(state, newState, transitionReason = transitionReason)
    state = newState
  }

  /**
   * Records the ignored event, by its simple class name, together with the calling handler's name
   * and the current state. It then returns an action that changes nothing.
   */
  private fun performNoAction(
    sourceCall: String,
    state: EmoneyPaymentProcessingState,
    event: TmnPaymentInteractionEvent
  ): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> = run {
    logNoActionEvent(sourceCall, state, event)
    WorkflowAction.noAction()
  }

  /**
   * This overload logs a state-transition event instead of a no-action event and does not change
   * the state. Callers pass the same state as both the previous and new state.
   */
  private fun performNoAction(
    previousState: EmoneyPaymentProcessingState,
    newState: EmoneyPaymentProcessingState,
    transitionReason: String
  ): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> = run {
    logNewStateEvent(previousState, newState, transitionReason)
    WorkflowAction.noAction()
  }

  private fun logNoActionEvent(
    sourceCall: String,
    state: EmoneyPaymentProcessingState,
    event: TmnPaymentInteractionEvent
  ) {
    // Both values are converted to strings before logging, so the event type is recorded only by
    // its simple class name.
    val startState = state.toLogString()
    val event = event.asLogString()
    analytics.logEvent(
      EmoneyActionEvent.EmoneyNoActionEvent(
        source_call = sourceCall,
        state = startState,
        event = event
      )
    )
  }

  /**
   * Every logged transition carries the previous state, the new state and a free-text reason.
   */
  private fun logNewStateEvent(
    previousState: EmoneyPaymentProcessingState,
    newState: EmoneyPaymentProcessingState,
    transitionReason: String
  ) {
    analytics.logEvent(
      EmoneyActionEvent.EmoneyStateTransitionEvent(
        previous_state = previousState.toLogString(),
        new_state = newState.toLogString(),
        transition_reason = transitionReason
      )
    )
  }

  /**
   * These three helpers emit an output to the parent and leave the state unchanged.
   */
  private fun setOutputReaderCancel(): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> = action("readerCancel") {
    setOutput(EmoneyPaymentProcessingOutput.ReaderCancel)
  }

  private fun setOutputReaderCancelMiryoAfterRetryableError(reason: PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> = action("readerCancelMiryoAfterRetryableError") {
    setOutput(
      EmoneyPaymentProcessingOutput.ReaderCancelMiryoAfterRetryableError(reason)
    )
  }

  private fun setOutputReaderCancelMiryoAfterFatalError(reason: PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason): WorkflowAction<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput> = action("readerCancelMiryoAfterFatalError") {
    setOutput(
      EmoneyPaymentProcessingOutput.ReaderCancelMiryoAfterFatalError(reason)
    )
  }

  /**
   * Returning null means nothing is saved. A restored workflow goes through initialState again and
   * starts waiting for a tap.
   */
  override fun snapshotState(state: EmoneyPaymentProcessingState): Nothing? {
    return null
  }

  // Without a server id the payment id is looked up through the proposal first.
  private fun retrievePayment(
    context: RenderContext<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput>,
    currentState: ReaderPaymentComplete,
    proposalId: String
  ) {
    // isNullOrEmpty sends both a null and an empty server id to the proposal lookup.
    if (currentState.serverId.isNullOrEmpty()) {
      handleGetPaymentProposalRequest(context, currentState, proposalId)
    } else {
      handleGetPaymentRequest(context, currentState, currentState.serverId)
    }
  }

  /**
   * Each failure counted as retryable re-enters ReaderPaymentComplete with networkAttempts
   * increased by one. That changes the worker key, so the next render starts a new request, and
   * this repeats until success, another kind of failure, or the dismiss timer ends the workflow.
   */
  private fun handleGetPaymentRequest(
    context: RenderContext<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput>,
    currentState: ReaderPaymentComplete,
    paymentId: String
  ) {
    // The cast assumes that a successful fetch returns an OnlinePayment. Once the payment is
    // stored, render stops requesting it.
    context.runningWorker(serverMessenger.get(paymentId).asWorker(), GET_PAYMENT_WORKER_KEY + currentState.networkAttempts) { result ->
      when (result) {
        is GetPaymentResult.SuccessfulGetPayment -> performEnterState(
          previousState = currentState,
          newState = ReaderPaymentComplete(
            serverId = currentState.serverId,
            fromMiryo = currentState.fromMiryo,
            remainingBalance = currentState.remainingBalance,
            payment = result.payment as Payment.OnlinePayment,
            networkAttempts = currentState.networkAttempts + 1
          ),
          transitionReason = "Successfully retrieved payment"
        )
        is GetPaymentResult.GetPaymentFailure -> {
          // Only server and network failures are retried. Any other GetPaymentFailure is logged
          // and leaves the state unchanged, so no new request is made and the timer later
          // completes without payment details.
          when (result) {
            is GetPaymentResult.GetPaymentFailure.ServerError,
            is GetPaymentResult.GetPaymentFailure.NetworkError -> performEnterState(
              previousState = currentState,
              newState = ReaderPaymentComplete(
                serverId = currentState.serverId,
                fromMiryo = currentState.fromMiryo,
                remainingBalance = currentState.remainingBalance,
                payment = null,
                networkAttempts = currentState.networkAttempts + 1
              ),
              transitionReason = "Failed to retrieved payment. Attempt count: ${currentState.networkAttempts}"
            )
            else -> performNoAction(
              previousState = currentState,
              newState = currentState,
              transitionReason = "Failed to retrieved payment. Fatal server error: $result"
            )
          }
        }
      }
    }
  }

  /**
   * On success the proposal's payment id becomes the server id, and the request count increases.
   * The next render then follows the get-payment path, provided that id is not empty.
   */
  private fun handleGetPaymentProposalRequest(
    context: RenderContext<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingState, EmoneyPaymentProcessingOutput>,
    currentState: ReaderPaymentComplete,
    proposalId: String
  ) {
    context.runningWorker(serverMessenger.getProposal(proposalId).asWorker(), GET_PAYMENT_PROPOSAL_WORKER_KEY + currentState.networkAttempts) { result ->
      when (result) {
        is GetPaymentProposalResult.SuccessfulGetPaymentProposal -> performEnterState(
          previousState = currentState,
          newState = ReaderPaymentComplete(
            serverId = result.paymentProposal.paymentId,
            fromMiryo = currentState.fromMiryo,
            remainingBalance = currentState.remainingBalance,
            payment = null, //if we can retrieve the proposal, we will keep trying to get the payment by serverId
            networkAttempts = currentState.networkAttempts + 1
          ),
          transitionReason = "Successfully retrieved payment"
        )
        is GetPaymentProposalResult.PaymentProposalFailure -> {
          // Server and network failures clear the server id and raise the count, so the next
          // render retries the proposal under a new key. Other failures stop the retries.
          when (result) {
            is GetPaymentProposalResult.PaymentProposalFailure.ServerError,
            is GetPaymentProposalResult.PaymentProposalFailure.NetworkError -> performEnterState(
              previousState = currentState,
              newState = ReaderPaymentComplete(
                serverId = null,
                fromMiryo = currentState.fromMiryo,
                remainingBalance = currentState.remainingBalance,
                payment = null,
                networkAttempts = currentState.networkAttempts + 1
              ),
              transitionReason = "Failed to retrieved payment. Attempt count: ${currentState.networkAttempts}"
            )
            else -> {
              val w = performNoAction(
                previousState = currentState,
                newState = currentState,
                transitionReason = "Failed to retrieved payment. Fatal server error: $result"
              )
              w
            }
          }
        }
      }
    }
  }

  /**
   * Emits once after PAYMENT_CONFIRMATION_AUTO_DISMISS_MS, which is 5000 ms.
   */
  private fun paymentConfirmationDismissWorker(): Worker<Unit> =
    Worker.timer(PAYMENT_CONFIRMATION_AUTO_DISMISS_MS)

  /**
   * Only TMN_MSG_COMPLETE_NORMAL_SETTLE counts. The processing handler ignores it.
   */
  private fun isPossibleTmnCompleteRaceCondition(event: TmnPaymentInteractionEvent.Request.DisplayRequest) =
    event.displayMessage == TMN_MSG_COMPLETE_NORMAL_SETTLE

  /**
   * Twelve messages count as retryable. Both display handlers test this list, and during
   * processing TMN_MSG_DIFFERENT_CARD is matched before the list is reached.
   */
  private fun isTMNDisplayMessageRetryableError(tmnMessage: TmnMessage) =
    when (tmnMessage) {
      TMN_MSG_INSUFFICIENT_BALANCE,
      TMN_MSG_SEVERAL_SUICA_CARD,
      TMN_MSG_READ_ERROR,
      TMN_MSG_WRITE_ERROR,
      TMN_MSG_INVALID_CARD,
      TMN_MSG_DIFFERENT_CARD,
      TMN_MSG_COMMON_ERROR,
      TMN_MSG_EXCEEDED_LIMIT_AMOUNT,
      TMN_MSG_EXPIRED_CARD,
      TMN_MSG_LOCKED_MOBILE_SERVICE,
      TMN_MSG_WRONG_CARD_ERROR,
      TMN_MSG_POLLING_TIMEOUT -> true
      else -> false
    }

  /**
   * Only the four listed states give a balance. Idle, ProcessingPayment, WaitingForRetap and
   * CancelRequested all give null.
   */
  private fun getBalanceFromState(state: EmoneyPaymentProcessingState): Money? {
    return when (state) {
      is ReaderPaymentComplete -> state.remainingBalance
      is RetryableError -> state.balance
      is FatalError -> state.balance
      is InMiryo -> state.balance
      else -> null
    }
  }

  /**
   * Uses only the event's simple class name, so the log string does not include the event's
   * fields.
   */
  private fun TmnPaymentInteractionEvent.asLogString(): String = this::class.java.simpleName

}
