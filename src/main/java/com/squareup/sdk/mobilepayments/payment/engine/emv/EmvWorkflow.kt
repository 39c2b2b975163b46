/*
 * Runs an EMV card payment as a workflow state machine: each render looks at the current
 * EmvWorkflowState, starts the workers and side effects that state needs, and returns a matching
 * EmvRendering. Workers wrap reader readiness streams, reader interaction events, swipe events,
 * timers and server calls, and each emission becomes an action from EmvActionFactory that moves
 * the state on. Server work goes through PaymentServiceMessenger: create the payment, then either
 * complete it or store EMV data. Card-side steps send authorization data back through the
 * EmvPaymentInteraction carried in the state. Workers are keyed, so re-rendering the same state
 * keeps them running, and they stop once a later render no longer asks for them.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.InteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.sdk.mobilepayments.cardreader.toCardDescription
import com.squareup.sdk.mobilepayments.cardreader.toCardInfo
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.toAccountType
import com.squareup.sdk.mobilepayments.payment.engine.toReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.engine.toRetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataParameters
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataResult
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow1.SessionWorkflow
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.WorkflowExperimentalApi
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.reactive.asFlow
import logcat.logcat

/**
 * Drives an EMV card payment between the card reader and the server.
 */
@OptIn(WorkflowExperimentalApi::class)
internal class EmvWorkflow @Inject constructor(
  private val cardreaderPayments: CardreaderPayments,
  private val cardreaders: Cardreaders,
  private val actionFactory: EmvActionFactory,
  private val analytics: MobilePaymentsSdkAnalytics,
  private val serverMessenger: PaymentServiceMessenger
) : SessionWorkflow<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput, EmvRendering>() {

  /**
   * Keys name workers and side effects across renders, so a worker rendered again under the same
   * key keeps running instead of starting over.
   */
  companion object {
    const val RENDER_STATE_ANALYTICS = "log-render-state-emv-workflow"
    const val INITIALIZATION_WORKER_KEY = "initialization-key"
    const val CREATE_EMV_PAYMENT_WORKER_KEY = "create-emv-payment"
    const val LISTEN_FOR_EMV_MESSAGES_KEY = "listen-for-emv-messages-key"
    const val LISTEN_FOR_SWIPE_EVENTS_KEY = "listen-for-swipe-events-key"
    const val WAIT_FOR_READER_TO_CONNECT_WORKER_KEY = "wait-for-reader-to-connect"
    const val WAIT_FOR_CARD_INSERTION_WORKER_KEY = "wait-for-card-insertion"
    /**
     * 90000 ms is 90 seconds: the no-interaction timeout that setupTimeoutForNoInteraction starts
     * in WaitingForCard and WaitingForReaderToReconnect.
     */
    const val WAITING_FOR_READER_INPUT_TIMEOUT_MS: Long = 90000
    const val DETECT_ALL_READERS_DISCONNECTED_WORKER_KEY = "detect-all-readers-disconnected"
    const val COMPLETE_EMV_PAYMENT_WORKER_KEY = "complete-emv-payment"
  }

  /**
   * Every session starts in Initializing and holds the job of the workflow's coroutine scope. The
   * snapshot is ignored, and snapshotState returns null, so state is never restored from a
   * snapshot.
   */
  override fun initialState(
    props: PaymentEngineProperties.CreatePaymentProperties,
    snapshot: Snapshot?,
    workflowScope: CoroutineScope
  ): EmvWorkflowState = EmvWorkflowState.Initializing(workflowScope.coroutineContext.job)

  override fun render(
    renderProps: PaymentEngineProperties.CreatePaymentProperties,
    renderState: EmvWorkflowState,
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>
  ): EmvRendering {
    // Logged first, so each distinct state is reported even when the branches below start nothing.
    logState(context, renderState)
    when (renderState) {
      is EmvWorkflowState.Initializing -> {
        initialize(context)
      }
      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        // A reconnect wait runs three workers at once: the 90 second timeout, the swipe listener,
        // and either a reader-reconnect watcher or a card-insertion watcher, depending on the
        // state's reason.
        setupTimeoutForNoInteraction(context, renderState, renderProps)
        listenForSwipeEvents(context, renderState, renderProps)
        waitForReaderReconnectionOrCardInsertion(context, renderState, renderProps)
      }
      is EmvWorkflowState.WaitingForSwipesOnly -> {
        // Only swipes are watched here; there is no timeout and no reader message listener,
        // because this state has no EmvPaymentInteraction.
        listenForSwipeEvents(context, renderState, renderProps)
      }
      is EmvWorkflowState.InPayment -> {
        // Every InPayment sub-state shares these two workers under fixed keys, so moving between
        // sub-states does not restart them, and the message handler is rebuilt on each render with
        // the current state.
        detectAllReadersDisconnected(context)
        setupEmvReaderMessageListener(context, renderState, renderProps)
        when (renderState) {
          is EmvWorkflowState.InPayment.WaitingForCard -> {
            // WaitingForCard watches for a dip, a swipe and the timeout together, and whichever
            // fires first decides the next action.
            waitForCardInsertion(context)
            setupTimeoutForNoInteraction(context, renderState, renderProps)
            listenForSwipeEvents(context, renderState, renderProps)
          }
          is EmvWorkflowState.InPayment.AuthorizingWithServer -> {
            handleAuthorizationWithServer(context, renderState, renderProps)
          }
          is EmvWorkflowState.InPayment.CompletingWithCard -> {
            // Sends the server's authorization data to the card; the card's answer comes back
            // later as PaymentApprovedByCard through the message listener.
            handleAuthorizingWithResponseData(
              context,
              renderState.authDataFromServer,
              renderState.emvPaymentInteraction
            )
          }
          is EmvWorkflowState.ActionRequired -> {
            // ActionRequired reuses the same card hand-off, carrying the data sent by
            // sendFailedPaymentAuthToCardreader after a server ActionRequired failure.
            handleAuthorizingWithResponseData(
              context,
              renderState.authDataFromServer,
              renderState.emvPaymentInteraction
            )
          }
          is EmvWorkflowState.InPayment.FinishingWithServer -> {
            // autoComplete picks the server call: complete captures the payment, while
            // storeEmvTags only attaches the reader's EMV data. Both approve on success.
            if (renderState.autoComplete) {
              completePayment(context, renderState)
            } else {
              storeEmvTags(context, renderState)
            }
          }
          is EmvWorkflowState.RetryableNetworkError -> {
            handleRetryableNetworkError(context, renderState)
          }
          is EmvWorkflowState.InPayment.CompletingWithCardOffline -> {
            handleCompletingWithCardOffline(context, renderState.emvPaymentInteraction)
          }
          else -> noopHandledByRendering()
        }
      }
    }

    // The rendering is built after the workers for this state have been declared.
    return toRendering(renderState, context)
  }

  override fun snapshotState(state: EmvWorkflowState) = null

  private fun initialize(context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) {
    // A one-shot worker: flowOf(Unit) emits once, so actionFactory.initialize() runs once, and
    // re-rendering Initializing under the same key does not run it again.
    val initializationWorker = flowOf(Unit).asWorker()
    context.runningWorker(initializationWorker, INITIALIZATION_WORKER_KEY) {
      actionFactory.initialize()
    }
  }

  /*
    Detects the disconnection of all available card readers.
   */
  private fun detectAllReadersDisconnected(context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) {
    // Emits only when neither dip nor tap is available. Example: dip NotConnected and tap
    // NotConnected emits; dip NotReady.InPayment does not, because isNotAvailable treats an
    // in-payment reader as still present.
    val flow = cardreaderPayments.readerReadinessStates
      .filter { it.emvDipReady.isNotAvailable() && it.emvTapReady.isNotAvailable() }
    context.runningWorker(
      flow.asWorker(),
      DETECT_ALL_READERS_DISCONNECTED_WORKER_KEY
    ) {
      // Every matching readiness emission produces this action, not just the first one.
      actionFactory.noReadersAvailable()
    }
  }

  /*
    The possible output messages include:

    - Event messages: These are messages that describe changes in the state of the payment
    interaction prompted by the user, and do not necessarily result in a decision being made.
    For example:
    InteractionEvent.FatalError.ErrorStartingInteraction: There is a problem.
    PaymentInteractionEvent.CardPresenceChanged: The user has inserted (or removed) their card.
    PaymentInteractionEvent.Request.ApplicationSelectionRequired: The card that's inserted
    has multiple applications configured on it, and the user must pick which one to use.

    - Decision messages: These are messages describing a decision from the user that takes the
    payment into a sub-interaction, where the user is engaged in a series of local interactions
    with the terminal and inserted card (for example, typing a PIN). For example:
    PaymentInteractionEvent.Request.EmvAuthRequest: The request to take the payment, asking
    the payment application (acting as the connection between the reader and this side of the
    reader SDK) to take a decision on whether to accept or decline the payment based on
    entries made by the user and other details of the transaction associated with the reader.
    PaymentInteractionEvent.Request.PinRequest: The payment application requesting that the
    user entry the PIN associated with their card.

    - Outcome messages: These are the messages that indicate that the payment has come to a
    conclusion in some way. For example:
    PaymentInteractionEvent.Result.PaymentTerminated: The payment has been canceled because
    an error has occurred of some sort while the user was interacting with the payment interaction.
    PaymentInteractionEvent.Result.PaymentCanceled: The payment has been canceled.
    PaymentInteractionEvent.Result.PaymentApprovedByCard: The payment has been fully approved
    on-device (using an integrated card reader).
   */
  private fun setupEmvReaderMessageListener(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState.InPayment,
    props: PaymentEngineProperties.CreatePaymentProperties
  ) {
    // The interaction's event stream becomes a Flowable with BUFFER backpressure, so events queue
    // rather than drop while an action is being applied, and is then turned into a Flow for the
    // worker.
    val workerFlow = state.emvPaymentInteraction.events
      .toFlowable(BackpressureStrategy.BUFFER)
      .asFlow()
    context.runningWorker(workerFlow.asWorker(), LISTEN_FOR_EMV_MESSAGES_KEY) { message ->
      logcat("EmvWorkflow") { "EMV message from reader: ${message.asLogString()}" }
      // Each reader message is logged to analytics before dispatch, including messages that lead
      // to noAction.
      analytics.logEvent(EmvWorkflowActionEvent.EmvMessageReceivedEvent(message.asLogString()))

      when (message) {
        is InteractionEvent.FatalError.ErrorStartingInteraction -> {
          handleErrorStartingInteractionReason(message.reason)
        }
        is PaymentInteractionEvent.CardPresenceChanged -> {
          // Only insertion starts authorization. The true flag marks it as coming from an
          // interaction event, unlike waitForCardInsertion, which passes false. Removal is
          // ignored.
          if (message.present) {
            actionFactory.authorizeWithCard(fromEmvInteractionEvent = true)
          } else {
            noAction()
          }
        }
        is PaymentInteractionEvent.Request.EmvAuthRequest -> {
          val activeReader = state.emvPaymentInteraction.activeReader
          // Embedded readers take the ECR path: the PAN is extracted locally first instead of the
          // auth request going straight to the server.
          if (activeReader?.identifier is CardreaderIdentifier.EmbeddedCardreaderIdentifier) {
            actionFactory.extractEcrPan(message)
          } else {
            // Offline mode skips the server only for contact (dip) payments, by sending an empty
            // authorization to the card. Contactless requests still go to the server even when
            // processOffline is true.
            if (props.processOffline && !message.contactless) {
              // Offline DIP Mode
              actionFactory.sendEmptyPaymentAuthToCardreader(message)
            } else {
              // Tells the factory whether this request arrived while the state was
              // ScaAwaitingEmvAuthRequestData.
              val isScaAwaitingEmvAuthRequestData =
                state is EmvWorkflowState.InPayment.ScaAwaitingEmvAuthRequestData
              actionFactory.authorizeWithServer(message, isScaAwaitingEmvAuthRequestData)
            }
          }
        }
        is PaymentInteractionEvent.Request.CardActionRequired -> {
          // InsertCard and RequestTap prompt the user, and ReinsertCard has its own action. Every
          // other card action is mapped to a retryable reader error or, if the mapping gives null,
          // ignored.
          when (message.cardAction) {
            PaymentFeatureOutput.CardAction.InsertCard,
            PaymentFeatureOutput.CardAction.RequestTap -> {
              actionFactory.cardActionRequired(message)
            }
            PaymentFeatureOutput.CardAction.ReinsertCard -> {
              actionFactory.reinsertCardActionRequired()
            }
            else -> {
              val isEmbedded =
                state.emvPaymentInteraction.activeReader?.identifier is CardreaderIdentifier.EmbeddedCardreaderIdentifier
              // The mapping depends on whether the active reader is embedded, so the same card
              // action can give different errors for embedded and external readers.
              val error = message.cardAction.toRetryableReaderErrorReason(isEmbedded)
              if (error != null) {
                actionFactory.showRetryableReaderError(error)
              } else {
                noAction()
              }
            }
          }
        }
        is PaymentInteractionEvent.Result.PaymentTerminated -> {
          logcat("EmvWorkflow") { "Terminated reason: ${message.terminatedReason}" }
          // An NFC timeout has its own action; every other termination passes the message and its
          // card action to the factory.
          when (message.terminatedReason) {
            TerminatedReason.NfcTimeout -> actionFactory.nfcTimeout()
            else -> actionFactory.paymentTerminatedByReader(
              message,
              message.cardAction
            )
          }
        }

        is InteractionEvent.FatalError.ReaderBecameUnavailable -> {
          // Reader loss is handled by the state's cancelability; see
          // handleReaderBecameUnavailable.
          handleReaderBecameUnavailable(state, message.reason)
        }
        is PaymentInteractionEvent.Result.PaymentApprovedByCard -> {
          // Card approval is acted on only in the two card-completing states. In any other state
          // it is logged as an unexpected non-fatal event and ignored.
          when (state) {
            is EmvWorkflowState.InPayment.CompletingWithCard -> {
              // A contactless approval finishes at once with both signature flags. A contact
              // approval goes through finishPayment, which takes the autocomplete setting from the
              // API parameters.
              if (state.inputMethod == InputMethod.CONTACTLESS) {
                actionFactory.approve(
                  state.payment,
                  state.issuerRequestsSignature,
                  message.signatureRequested
                )
              } else {
                actionFactory.finishPayment(
                  autoComplete = props.apiParameters.autocomplete,
                  message = message,
                  payment = state.payment
                )
              }
            }

            is EmvWorkflowState.InPayment.CompletingWithCardOffline -> {
              // An offline dip pairs the saved auth request with the approval data from the card.
              actionFactory.finishOfflineDipPayment(state.emvAuthRequest, message.data)
            }
            else -> {
              // The state's class name becomes the analytics detail, e.g. "AuthorizingWithServer".
              val error = state::class.java.simpleName

              analytics.logEvent(EmvWorkflowActionEvent.UnexpectedNonFatalEvent("PaymentApprovedByCard", error))

              noAction()
            }
          }
        }
        PaymentInteractionEvent.Result.PaymentCanceled -> {
          // A cancel while waiting for a card returns to waiting for a reader with the same
          // reason. At any later point it ends the payment as a fatal CanceledByReader with
          // GenericDecline.
          if (state is EmvWorkflowState.InPayment.WaitingForCard) {
            actionFactory.waitForReaderToBeConnected(state.reason)
          } else {
            actionFactory.outputFatalError(
              FatalErrorReason.ReaderFatalErrorReason.CanceledByReader(TerminatedReason.GenericDecline)
            )
          }
        }
        is PaymentInteractionEvent.Request.PinRequest -> {
          // PIN entry is accepted in three states. It counts as contactless only from
          // WaitingForCard and uses the fallback idempotency key only from ActionRequired. From
          // any other state it is logged and ignored.
          if (state is EmvWorkflowState.InPayment.AuthorizingWithCard ||
            state is EmvWorkflowState.InPayment.WaitingForCard ||
            state is EmvWorkflowState.ActionRequired
          ) {
            actionFactory.askToEnterPin(
              cardDescription = message.cardDescription,
              canSkip = message.canSkip,
              finalPinAttempt = message.finalPinAttempt,
              isContactlessPinEntry = state is EmvWorkflowState.InPayment.WaitingForCard,
              useFallbackIdempotencyKey = state is EmvWorkflowState.ActionRequired
            )
          } else {
            val error = "Unexpected pin request when in $state"

            analytics.logEvent(EmvWorkflowActionEvent.UnexpectedNonFatalEvent("PinRequest", error))
            noAction()
          }
        }
        is PaymentInteractionEvent.Request.ApplicationSelectionRequired -> {
          actionFactory.askToSelectApplication(message.applications)
        }
        is PaymentInteractionEvent.Request.AccountSelectionRequired -> {
          actionFactory.askToSelectAccount(message.accountTypes)
        }
        is PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe -> {
          // The reader's fallback type is converted first because the swipe gate below compares it
          // with the parameter enum.
          val fallbackType = fallbackType(message)
          // Same gate as in listenForSwipeEvents. With allowSwipes false and fallback NONE the
          // swipe is dropped. With fallback SCHEME it is accepted. If allowSwipes or
          // firstPartyParameters is null, the comparison with false fails, so the swipe is
          // accepted.
          val hasOfflineDipWithNoSwipeSuccess =
            props.firstPartyParameters?.cardreaderProperties?.allowSwipes == false &&
              fallbackType == CreatePaymentParameters.FallbackType.NONE;

          if (hasOfflineDipWithNoSwipeSuccess) {
            noAction()
          } else {
            actionFactory.cardSwiped(message.successfulSwipe, fallbackType)
          }
        }
        is PaymentInteractionEvent.Request.SwipePassthrough -> {
          // Passthrough swipe requests need no state change here.
          noAction()
        }
        is PaymentInteractionEvent.AccessiblePinTutorialVisibilityChanged -> TODO()
        is PaymentInteractionEvent.EcrPanEncrypted -> {
          // The encrypted PAN from an embedded reader continues the ECR flow started by
          // extractEcrPan.
          actionFactory.handleEcrPanData(message)
        }

        PaymentInteractionEvent.Request.EcrPinRequest -> {
          // The reader asks for an ECR PIN, which moves toward the EcrPinEntry rendering.
          actionFactory.ecrPinRequired()
        }

        is PaymentInteractionEvent.EcrPinEncrypted -> {
          actionFactory.handleEcrPinEncrypted(message)
        }

        PaymentInteractionEvent.EcrKeyValidationFailed -> {
          // The card readers are passed so that the factory can request a new secure session as
          // well as end the payment.
          actionFactory.requestSecureSessionAndOutputFatalError(cardreaders)
        }
        is PaymentInteractionEvent.VasResponse -> {
          // VAS responses are converted and sent out as workflow output.
          actionFactory.outputReaderVasResponse(message.toReaderVasResponse())
        }
        is PaymentInteractionEvent.Result.VasErrorResponse -> {
          // A VAS error ends the payment as a fatal reader cancel with the VasPaymentError reason.
          actionFactory.outputFatalError(
            FatalErrorReason.ReaderFatalErrorReason.CanceledByReader(TerminatedReason.VasPaymentError)
          )
        }
      }
    }
  }

  /**
   * Picks how to react to losing the reader. A non-cancelable state carries on. WaitingForCard
   * goes back to waiting for a reader. Any other cancelable state ends with a fatal
   * CardReaderRemoved error.
   */
  private fun handleReaderBecameUnavailable(
    state: EmvWorkflowState.InPayment,
    reason: NotReady?
  ): WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput> {
    return if (!state.isCancelable) {
      // While the state machine is in non-cancelable state, if reader is unavailable,
      // continue with said non-cancelable state.
      noAction()
    } else {
      when (state) {
        is EmvWorkflowState.InPayment.WaitingForCard -> {
          actionFactory.waitForReaderToBeConnected(state.reason)
        }
        else -> {
          val fatalErrorReason = FatalErrorReason.ReaderFatalErrorReason.CardReaderRemoved
          // The detail code is the uppercased class name of the readiness reason, e.g.
          // NotConnected gives "NOTCONNECTED", or "UNKNOWNERROR" when the reason is null. The
          // third detail field keeps the original case.
          val additionalErrorInfo = if (reason != null) {
            reason.javaClass.simpleName ?: "UnknownError"
          } else {
            "UnknownError"
          }.uppercase()
          actionFactory.outputFatalError(
            fatalErrorReason,
            listOf(
              ErrorDetails(
                "CARDREADER",
                additionalErrorInfo,
                reason?.javaClass?.simpleName ?: "UnknownError"
              )
            )
          )
        }
      }
    }
  }

  /**
   * Listens for swipes in the three waiting states and carries any requested fallback type into
   * each swipe action.
   */
  private fun listenForSwipeEvents(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState,
    props: PaymentEngineProperties.CreatePaymentProperties,
  ) {
    // Only WaitingForCard, WaitingForReaderToReconnect and WaitingForSwipesOnly carry a reason.
    // Calling this from any other state throws an IllegalStateException through error().
    val reason = when (state) {
      is EmvWorkflowState.InPayment.WaitingForCard -> {
        state.reason
      }
      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        state.reason
      }
      is EmvWorkflowState.WaitingForSwipesOnly -> {
        state.reason
      }
      else -> {
        error("listenForSwipeEvents cannot be called from ${state.toLogString()} state")
      }
    }

    // The fallback type comes from the reason. A FailedSwipe keeps its own fallback, the two
    // fallback-swipe requests map to TECHNICAL or SCHEME, and everything else is NONE. Example: a
    // ReaderError with RequestFallbackSwipeScheme gives SCHEME.
    val fallbackType = when {
      reason is EmvWorkflowState.Reason.ReaderError &&
        reason.error is RetryableReaderErrorReason.FailedSwipe ->
        reason.error.fallbackType

      reason is EmvWorkflowState.Reason.ReaderError &&
        reason.error is RetryableReaderErrorReason.RequestFallbackSwipeTechnical
      -> {
        CreatePaymentParameters.FallbackType.TECHNICAL
      }

      reason is EmvWorkflowState.Reason.ReaderError &&
        reason.error is RetryableReaderErrorReason.RequestFallbackSwipeScheme
      -> {
        CreatePaymentParameters.FallbackType.SCHEME
      }

      else -> {
        CreatePaymentParameters.FallbackType.NONE
      }
    }

    // Swipes are not listened for when swipes are disallowed and no fallback swipe was requested.
    val hasOfflineDipWithNoSwipeSupport =
      props.firstPartyParameters?.cardreaderProperties?.allowSwipes == false &&
        fallbackType == CreatePaymentParameters.FallbackType.NONE;

    // If the gate holds, no swipe worker is started, and any swipe worker from an earlier render
    // stops.
    if (!hasOfflineDipWithNoSwipeSupport) {

      // Swipes are buffered the same way as the interaction events, so a burst is not lost.
      val swipesFlow = cardreaderPayments.swipes
        .toFlowable(BackpressureStrategy.BUFFER)
        .asFlow()

      context.runningWorker(swipesFlow.asWorker(), LISTEN_FOR_SWIPE_EVENTS_KEY) { swipeEvent ->
        logcat("EmvWorkflow") { "Swipe message from reader: ${swipeEvent::class.java.simpleName}" }

        when (swipeEvent) {
          is SwipeEvent.SuccessfulSwipe -> {
            actionFactory.cardSwiped(swipeEvent, fallbackType)
          }
          SwipeEvent.FailedSwipe -> {
            // A failed swipe keeps the current fallback type, so the next render's reason again
            // gives the same fallback to the retry.
            actionFactory.showRetryableReaderError(RetryableReaderErrorReason.FailedSwipe(fallbackType))
          }
          SwipeEvent.ChipCardSwiped -> {
            // Swiping a chip card is fatal here, not retryable.
            actionFactory.outputFatalError(FatalErrorReason.ReaderFatalErrorReason.ChipCardSwiped)
          }
        }
      }
    }
  }

  /**
   * Maps the reader's fallback enum one to one onto the request parameter enum; the when covers
   * all three values, so it needs no else.
   */
  private fun fallbackType(completedSwipe: PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe): CreatePaymentParameters.FallbackType = when (completedSwipe.fallbackType) {
      PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe.FallbackType.Scheme -> CreatePaymentParameters.FallbackType.SCHEME
      PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe.FallbackType.Technical -> CreatePaymentParameters.FallbackType.TECHNICAL
      PaymentInteractionEvent.Result.PaymentCompletedBySuccessfulSwipe.FallbackType.None -> CreatePaymentParameters.FallbackType.NONE
    }

  private fun waitForCardInsertion(context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) {
    // Fires on the first readiness emission where a card is inserted and dip is Ready. That
    // emission starts the card authorization with no fallback type.
    val flow = cardreaderPayments.readerReadinessStates
      .filter { readiness -> readiness.cardInserted && readiness.emvDipReady is Readiness.Ready }

    // The same key is used from WaitingForCard and from the NFC-timeout path of
    // WaitingForReaderToReconnect.
    context.runningWorker(
      flow.asWorker(),
      WAIT_FOR_CARD_INSERTION_WORKER_KEY
    ) {
      logcat("EmvWorkflow") { "Card inserted, starting payment" }
      // false marks this authorization as coming from readiness, not from a CardPresenceChanged
      // event.
      actionFactory.authorizeWithCard(false)
    }
  }

  /**
   * Waits for a reader to become ready again after a disconnection, then restarts the payment.
   */
  private fun waitForReaderReconnection(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    isOfflinePayment: Boolean,
    shouldStartReadersForECR: Boolean
  ) {
    // Three filters in a row. At least one of dip or tap must be other than NotConnected. With ECR
    // start, at least one must be Ready. Then availability decides by payment mode. Example: an
    // online payment with dip NotConnected and tap Ready passes the first two filters but fails
    // the third, so the wait goes on.
    val workerFlow = cardreaderPayments.readerReadinessStates
      .filter {
        it.emvDipReady != NotReady.NotConnected || it.emvTapReady != NotReady.NotConnected
      }.filterNot { shouldStartReadersForECR && it.emvTapReady !is Readiness.Ready && it.emvDipReady !is Readiness.Ready }
      .filter {
        // Offline payments restart on either a tap-ready or dip-ready reader, online payments
        // only on a dip-ready reader.
        if (isOfflinePayment) {
          !it.emvTapReady.isNotAvailable() ||
            !it.emvDipReady.isNotAvailable()
        } else {
          !it.emvDipReady.isNotAvailable()
        }
      }

    context.runningWorker(
      workerFlow.asWorker(),
      WAIT_FOR_READER_TO_CONNECT_WORKER_KEY
    ) {
      logcat("EmvWorkflow") { "New reader connected, create interaction and wait for card inputs" }
      // startPayment creates a new interaction for the reader that just passed the filters.
      actionFactory.startPayment()
    }
  }

  private fun waitForReaderReconnectionOrCardInsertion(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState.WaitingForReaderToReconnect,
    renderProps: PaymentEngineProperties.CreatePaymentProperties
  ) {
    // After an NFC timeout the reader is still connected, so only a dip is awaited. Every other
    // reason waits for a reader to come back.
    if (state.reason is EmvWorkflowState.Reason.NfcTimedOut) {
      waitForCardInsertion(context)
    } else {
      val isOfflinePayment = renderProps.processOffline
      val shouldStartReadersForECR =
        renderProps.firstPartyParameters?.cardreaderProperties?.shouldStartReadersForECR ?: false
      waitForReaderReconnection(context, isOfflinePayment, shouldStartReadersForECR)
    }
  }

  /**
   * Time out if there is no user interaction.
   *
   * Only trigger timeout during [EmvWorkflowState.InPayment.WaitingForCard] state or
   * [EmvWorkflowState.WaitingForReaderToReconnect] state.
   *
   * If there is a Terminal Checkout ID, then this timeout is not set up.
   */
  private fun setupTimeoutForNoInteraction(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState,
    props: PaymentEngineProperties.CreatePaymentProperties,
  ) {
    when (state) {
      is EmvWorkflowState.InPayment.WaitingForCard,
      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        // A terminal checkout ID disables this timeout: the function returns before any timer
        // worker is declared.
        if (props.attribution.terminalCheckoutId != null) {
          return
        }

        // Worker timer key should be unique to the state so that the worker fires. If not, the
        // SessionWorkflow will not notice a change from one state to another unless the hashes are
        // different.
        val timeout = Worker.timer(WAITING_FOR_READER_INPUT_TIMEOUT_MS, state.hashCode().toString())
        // When 90 seconds pass in the same state, the payment is canceled with
        // NoReaderInteractionTimeout.
        context.runningWorker(timeout,) {
          actionFactory.cancelPayment(CanceledReason.NoReaderInteractionTimeout)
        }
      }
      else -> {
        // Any state other than the two waiting states throws an IllegalStateException.
        error("setupTimeoutForNoInteraction cannot be called from ${state.toLogString()} state")
      }
    }
  }

  private fun handleErrorStartingInteractionReason(
    notReady: NotReady
  ): WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput> {
    // Maps why the interaction could not start to the waiting state it goes back to.
    return when (notReady) {
      NotReady.NotConnected,
      NotReady.Tampered,
      is NotReady.FirmwareUpdateNotReady,
      NotReady.InPayment,
      is NotReady.SecureSessionNotReady,
      is NotReady.InteractionNotSupported -> {
        // These readiness problems are all handled by waiting for a usable reader and restarting
        // with the Started reason.
        actionFactory.waitForReaderToBeConnected(EmvWorkflowState.Reason.Started)
      }

      NotReady.StaleDippedCard -> {
        // The card is still in the reader and needs to be reinserted.
        val error = RetryableReaderErrorReason.CardLeftInReaderRequestReinsertion
        // A ReaderError reason makes toRendering show a retryable error instead of the starting
        // screen.
        actionFactory.waitForReaderToBeConnected(EmvWorkflowState.Reason.ReaderError(error))
      }

      NotReady.MultipleDippedCards -> TODO()
    }
  }

  /**
   * Used when autoComplete is off: attaches the reader's EMV data to the online payment without
   * capturing it.
   */
  private fun storeEmvTags(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState.InPayment.FinishingWithServer
  ) {
    val workflow = serverMessenger.setEmvData(
      SetEmvDataParameters(
        (state.payment as Payment.OnlinePayment).id,
        state.emvDataFromReader
      )
    )

    context.runningWorker(workflow.asWorker(), "") { result ->
      logcat("EmvWorkflow") { "Set EMV data result: $result" }
      // Success approves with the returned payment and both signature flags. An authorization
      // error means an expired session, and an internal error becomes a fatal error. Network and
      // server errors lead to the retryable network error state.
      when (result) {
        is SetEmvDataResult.Success ->
          actionFactory.approve(
            result.payment,
            state.issuerRequestsSignature,
            state.readerRequestsSignature
          )
        is SetEmvDataResult.Failure.AuthorizationError ->
          actionFactory.outputFatalError(FatalErrorReason.ServerFatalErrorReason.SessionExpired)
        is SetEmvDataResult.Failure.SdkInternalError ->
          actionFactory.outputFatalError(FatalErrorReason.ClientFatalErrorReason.InvalidRequestError(result.errors.first()))
        is SetEmvDataResult.Failure.NetworkError ->
          actionFactory.showRetryableNetworkError(RetryableNetworkErrorReason.NetworkError)
        is SetEmvDataResult.Failure.ServerError ->
          actionFactory.showRetryableNetworkError(RetryableNetworkErrorReason.ServerError)
      }
    }
  }

  /**
   * Used when autoComplete is on: sends the reader's EMV data as a list and captures the payment
   * in one call.
   */
  private fun completePayment(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState.InPayment.FinishingWithServer,
  ) {
    val workflow = serverMessenger.complete(
      CompletePaymentParameters(
        (state.payment as Payment.OnlinePayment).id,
        state.emvDataFromReader.asList()
      )
    )

    context.runningWorker(workflow.asWorker(), COMPLETE_EMV_PAYMENT_WORKER_KEY) { result ->
      logcat("EmvWorkflow") { "Capture result: $result" }
      // Maps the same outcomes as storeEmvTags onto the same actions.
      when (result) {
        is CompletePaymentResult.SuccessfulPayment ->
          actionFactory.approve(
            result.payment,
            state.issuerRequestsSignature,
            state.readerRequestsSignature
          )
        is CompletePaymentResult.PaymentFailure.AuthorizationFailure ->
          actionFactory.outputFatalError(FatalErrorReason.ServerFatalErrorReason.SessionExpired)
        is CompletePaymentResult.PaymentFailure.SdkInternalError ->
          actionFactory.outputFatalError(FatalErrorReason.ClientFatalErrorReason.InvalidRequestError(result.errors.first()))
        is CompletePaymentResult.PaymentFailure.NetworkError ->
          actionFactory.showRetryableNetworkError(RetryableNetworkErrorReason.NetworkError)
        is CompletePaymentResult.PaymentFailure.ServerError ->
          actionFactory.showRetryableNetworkError(RetryableNetworkErrorReason.ServerError)
      }
    }
  }

  private fun handleAuthorizationWithServer(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState.InPayment.AuthorizingWithServer,
    props: PaymentEngineProperties.CreatePaymentProperties,
  ) {
    // Builds the create request from props, the reader payload, the interaction and the fallback
    // idempotency flag set for ActionRequired retries.
    val createPaymentParameters = props.toCreatePaymentParameters(
      state.payload,
      state.emvPaymentInteraction,
      state.useFallbackIdempotencyKey
    )

    val workflow = serverMessenger.create(createPaymentParameters)

    context.runningWorker(workflow.asWorker(), CREATE_EMV_PAYMENT_WORKER_KEY) { result ->
      logcat("EmvWorkflow") { "Auth result: $result" }
      // Success sends the server's data to the card. Network and server failures become retryable.
      // ActionRequired still sends data to the card, as an empty array when the server sent none.
      // Any other failure ends with paymentFailed.
      when (result) {
        is CreatePaymentResult.SuccessfulPayment ->
          actionFactory.sendSuccessfulPaymentAuthToCardreader(result)
        is CreatePaymentResult.PaymentFailure ->
          when (result) {
            is CreatePaymentResult.PaymentFailure.NetworkError ->
              actionFactory.showRetryableNetworkError(RetryableNetworkErrorReason.NetworkError)
            is CreatePaymentResult.PaymentFailure.ServerError ->
              actionFactory.showRetryableNetworkError(RetryableNetworkErrorReason.ServerError)
            is CreatePaymentResult.PaymentFailure.ActionRequired ->
              actionFactory.sendFailedPaymentAuthToCardreader(result.serverResponseData ?: ByteArray(0))
            else -> actionFactory.paymentFailed(result)
          }
      }
    }
  }

  private fun handleAuthorizingWithResponseData(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    authDataFromServer: ByteArray,
    emvPaymentInteraction: EmvPaymentInteraction
  ) {
    // Hands the server's authorization data to the card so it can complete the payment.
    context.runningSideEffect("completingWithCard") {
      // The side effect runs once while its key stays in the rendering; the result arrives as
      // PaymentApprovedByCard.
      emvPaymentInteraction.sendAuthorizationResponse(authDataFromServer)
    }
  }

  private fun handleCompletingWithCardOffline(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    interaction: EmvPaymentInteraction
  ) {
    // Offline payments complete on the card without authorization data from the server.
    context.runningSideEffect("completingWithCardOffline") {
      // The empty array is what lets the card finish by itself; approval comes back as
      // PaymentApprovedByCard in CompletingWithCardOffline.
      interaction.sendAuthorizationResponse(ByteArray(0))
    }
  }

  private fun handleRetryableNetworkError(
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>,
    state: EmvWorkflowState.RetryableNetworkError
  ) {
    context.runningSideEffect("log-network-error") {
      // The key is fixed, so the event is logged once for as long as the workflow stays in a
      // retryable network error.
      analytics.logEvent(EmvWorkflowActionEvent.RetryableNetworkErrorEvent(state.reason.toLogString()))
    }

    // Worker timer key should be unique to the state so that the worker fires. If not, the
    // SessionWorkflow will not notice a change from one state to another unless the hashes are
    // different.
    // 30 seconds have passed and nothing has been done.
    val timeout = Worker.timer(30_000, state.hashCode().toString())
    // 30_000 ms is 30 seconds; with no retry in that time, the payment is canceled with
    // NonFatalErrorNoInteractionTimeout.
    context.runningWorker(timeout) {
      actionFactory.cancelPayment(CanceledReason.NonFatalErrorNoInteractionTimeout)
    }
  }

  private fun toRendering(
    state: EmvWorkflowState,
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>
  ): EmvRendering {
    // Waiting states render from their reason through the overload below. Working states render
    // Processing with the card details known so far. Interactive states carry handlers bound to
    // this render context.
    return when (state) {
      is EmvWorkflowState.Initializing ->
        toRendering(EmvWorkflowState.Reason.Started, context)
      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        toRendering(state.reason, context)
      }
      is EmvWorkflowState.InPayment.WaitingForCard -> {
        toRendering(state.reason, context)
      }
      is EmvWorkflowState.WaitingForSwipesOnly -> {
        toRendering(state.reason, context)
      }
      is EmvWorkflowState.InPayment.AuthorizingWithCard,
      is EmvWorkflowState.InPayment.ScaAwaitingEmvAuthRequestData -> {
        EmvRendering.Processing(ProcessingReason.ReadingCard)
      }
      is EmvWorkflowState.InPayment.EcrPinRequired,
      is EmvWorkflowState.InPayment.WaitingForEncryptedEcrPan -> {
        // ECR states have no card description yet, so they show a contactless authorization with
        // no card and no card-presence requirement.
        EmvRendering.Processing(ProcessingReason.Authorizing(
          card = null,
          inputMethod = InputMethod.CONTACTLESS,
          cardPresenceRequired = false
        ))
      }
      is EmvWorkflowState.InPayment.AuthorizingWithServer -> {
        EmvRendering.Processing(
          ProcessingReason.Authorizing(
            state.payload.card,
            state.payload.inputMethod,
            state.payload.cardPresenceRequired
          )
        )
      }
      is EmvWorkflowState.InPayment.CompletingWithCard -> {
        EmvRendering.Processing(
          ProcessingReason.Authorizing(
            (state.payment as Payment.OnlinePayment).cardDetails!!.card.toCardDescription(),
            state.inputMethod,
            state.cardPresenceRequired
          )
        )
      }
      is EmvWorkflowState.InPayment.CompletingWithCardOffline -> {
        EmvRendering.Processing(
          ProcessingReason.Authorizing(
            state.emvAuthRequest.cardDescription,
            InputMethod.CHIP,
            state.emvAuthRequest.cardPresenceRequired
          )
        )
      }
      is EmvWorkflowState.InPayment.FinishingWithServer -> {
        EmvRendering.Processing(
          ProcessingReason.Authorizing(
            (state.payment as Payment.OnlinePayment).cardDetails!!.card.toCardDescription(),
            InputMethod.CHIP,
            false
          )
        )
      }
      is EmvWorkflowState.InPayment.ApplicationSelection -> {
        EmvRendering.ApplicationSelectionInProgress(
          state.applications.map { it.label },
          actionFactory.applicationSelectedHandler(context)
        )
      }
      is EmvWorkflowState.InPayment.AccountSelection -> {
        EmvRendering.AccountSelectionInProgress(
          state.accounts.map { it.toAccountType() },
          actionFactory.accountSelectedHandler(context)
        )
      }
      is EmvWorkflowState.InPayment.PinEntry -> {
        EmvRendering.PinEntryInProgress(
          state.cardDescription?.toCardInfo(),
          actionFactory.pinClearedHandler(context),
          actionFactory.pinDigitSelectedHandler(context),
          actionFactory.emvPinSubmittedHandler(context),
          state.finalPinAttempt
        )
      }
      is EmvWorkflowState.RetryableNetworkError -> {
        // Unlike reader errors, network errors get a retry handler and a cancel reason specific to
        // network errors.
        EmvRendering.RetryableError(
          state.reason,
          CanceledReason.UserCanceledAfterRetryableNetworkError,
          actionFactory.retryHandler(context)
        )
      }
      is EmvWorkflowState.InPayment.EcrPinEntry -> {
        EmvRendering.PinEntryInProgress(
          cardInfo = null,
          actionFactory.ecrPinClearedHandler(context),
          actionFactory.ecrPinDigitSelectedHandler(context),
          actionFactory.ecrPinSubmittedHandler(context),
          finalPinAttempt = false,
        )
      }
      is EmvWorkflowState.InPayment.PlayingTapToPayAnimation -> {
        EmvRendering.TapToPayAnimating(
          actionFactory.handleTapToPayAnimationComplete(context)
        )
      }
      is EmvWorkflowState.ActionRequired -> {
        EmvRendering.Processing(
          ProcessingReason.Authorizing(
            card = null,
            inputMethod = state.inputMethod,
            cardPresenceRequired = state.cardPresenceRequired
          )
        )
      }
    }
  }

  private fun toRendering(
    stateReason: EmvWorkflowState.Reason,
    context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>
  ): EmvRendering {
    // Started counts as a developer cancel, and NfcTimedOut or ReaderError counts as a user
    // cancel.
    val canceledReason = when (stateReason) {
      EmvWorkflowState.Reason.Started -> {
        CanceledReason.DeveloperCanceled
      }
      else -> {
        CanceledReason.UserCanceled
      }
    }
    return when (stateReason) {
      is EmvWorkflowState.Reason.Started -> {
        // Started and NfcTimedOut render the same starting screen with a handler to restart NFC;
        // they differ only in cancel reason.
        EmvRendering.Starting(canceledReason, actionFactory.restartNfcHandler(context))
      }
      EmvWorkflowState.Reason.NfcTimedOut -> {
        EmvRendering.Starting(canceledReason, actionFactory.restartNfcHandler(context))
      }
      is EmvWorkflowState.Reason.ReaderError -> {
        // A reader error renders a retryable error with no retry handler. Example:
        // ReaderError(FailedSwipe) gives RetryableError with UserCanceled.
        EmvRendering.RetryableError(stateReason.error, canceledReason)
      }
    }
  }

  private fun logState(context: RenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>, state: EmvWorkflowState) {
    // The state's hash is part of the key, so a new state logs again while a re-render of an equal
    // state does not.
    context.runningSideEffect("$RENDER_STATE_ANALYTICS@${state.hashCode()}") {
      analytics.logEvent(EmvWorkflowActionEvent.EmvWorkflowRenderEvent(state.toLogString()))
    }
  }

  private fun noopHandledByRendering() {
  }

  // A readiness counts as unavailable unless it is ready or already in a payment.
  private fun Readiness.isNotAvailable(): Boolean {
    // Example: Ready and NotReady.InPayment count as available; NotConnected or Tampered do not.
    return this !is Readiness.Ready && this != NotReady.InPayment
  }

  // If neither DIP or TAP is ready, then the reader cannot support EMV.
  private fun Cardreader.Connected.isDipOrTapReady(): Boolean {
    // True when the connected reader's dip or tap readiness is Ready.
    return this.interactionReadiness.emvDipReady is Readiness.Ready || this.interactionReadiness.emvTapReady is Readiness.Ready
  }
}
