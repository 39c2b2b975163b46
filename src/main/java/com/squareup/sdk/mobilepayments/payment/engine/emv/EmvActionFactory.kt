/*
 * Builds the workflow actions and render-time event handlers that drive an EMV card payment. Each
 * action runs a block against the current EmvWorkflowState and props, moves the state forward, and
 * may set one EmvWorkflowOutput for the parent state machine. The main path starts at Initializing
 * or WaitingForReaderToReconnect and goes through createEmvPaymentInteraction, which cancels any
 * interaction the current state holds, picks readers and starts a new interaction. From there the
 * state moves into InPayment states such as WaitingForCard, AuthorizingWithCard and
 * AuthorizingWithServer. Reader errors, timeouts and terminations either step back to a waiting
 * state or end with a FatalError carrying props.processOffline, and many actions hand their work
 * to top-level block functions that receive this factory.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureOutput
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.EmvPaymentInteractionRequest
import com.squareup.cdx.payment.InteractionAction
import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPanEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPinEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.CardActionRequired
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentApprovedByCard
import com.squareup.cdx.payment.SwipeEvent.SuccessfulSwipe
import com.squareup.logging.RemoteLog
import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.LoyaltyPassInfo
import com.squareup.sdk.mobilepayments.firstparty.payment.LoyaltyPassInfo.NoLoyaltyPass
import com.squareup.sdk.mobilepayments.firstparty.payment.LoyaltyPassInfo.VasLoyaltyPassInfo
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason.CanceledByReader
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowOutput.Event.Processing
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment.AuthorizingWithServer.EmvPayload
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.Reason
import com.squareup.sdk.mobilepayments.payment.engine.emv.StartEmvPaymentInteractionResult.Failure
import com.squareup.sdk.mobilepayments.payment.engine.emv.StartEmvPaymentInteractionResult.Success
import com.squareup.sdk.mobilepayments.payment.engine.totalAmount
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.settings.server.Features
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import logcat.LogPriority.INFO
import logcat.logcat
import javax.inject.Inject

/**
 * Receiver type of every paymentAction block, giving it props, a writable state and setOutput for
 * this workflow.
 */
private typealias Updater = WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater

/**
 * Action factory for the EMV payment workflow.
 *
 * Its actions update the workflow state and emit outputs to the main state machine.
 */
internal class EmvActionFactory @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics,
  val requestFactory: CreatePaymentRequestFactory,
  val base64Encoder: Base64Encoder,
  private val cardreaderPayments: CardreaderPayments,
  private val cardreaders: Cardreaders,
  private val features: Features,
) : WorkflowActionFactory<
    CreatePaymentProperties,
    EmvWorkflowState,
    EmvWorkflowOutput>() {

  /**
   * Restarts card reading after a reconnect: a new interaction is created and the workflow waits
   * for a card. The reason stored by the reconnect state is carried into WaitingForCard rather
   * than being reset to Started.
   */
  fun startPayment() = paymentAction(
    name = "startPayment"
  ) {
    log { "Action to start payment with params: ${props.toString()}" }

    // Copies the updater's state into a local so the when branches can smart-cast it, because the
    // mutable updater property cannot be smart-cast.
    when (val state = state) {
      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        when (val emvPaymentInteractionResult = createEmvPaymentInteraction()) {
          is Success -> {
            this.state =
              EmvWorkflowState.InPayment.WaitingForCard(
                emvPaymentInteractionResult.emvPaymentInteraction,
                state.reason
              )
          }

          is Failure -> {
            setOutput(
              EmvWorkflowOutput.Result.FatalError(emvPaymentInteractionResult.fatalErrorReason,
                processOffline = props.processOffline)
            )
          }
        }
      }

      else -> {
        // Any state other than WaitingForReaderToReconnect is unexpected here, so it is reported
        // and the payment ends as a reader cancel with GenericDecline.
        onLogUnsafeEvent("startPayment", state)
        setOutput(
          EmvWorkflowOutput.Result.FatalError(CanceledByReader(
            PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason.GenericDecline),
            processOffline = props.processOffline)
        )
      }
    }
  }

  /**
   * A call in any state other than Initializing returns at once and leaves the state untouched, so
   * a repeated dispatch has no effect.
   */
  fun initialize() = paymentAction(name = "initializing") {
    if (state !is EmvWorkflowState.Initializing) {
      return@paymentAction
    }

    // With EMV allowed, a card that is already inserted skips WaitingForCard. Otherwise the
    // workflow waits with reason Started, which authorizeWithCard later treats as open to any
    // insert signal.
    if (shouldStartEmvInteraction(props)) {
      when (val emvPaymentInteractionResult = createEmvPaymentInteraction()) {
        is Success -> {
          val state = cardreaderPayments.readerReadinessStates.value

          // Both checks must hold: an inserted card whose dip path is not Ready still goes to
          // WaitingForCard, so authorization does not start before the reader can take it.
          if (state.cardInserted && state.emvDipReady is Readiness.Ready) {
            this.state = EmvWorkflowState.InPayment.AuthorizingWithCard(emvPaymentInteractionResult.emvPaymentInteraction)
            setOutput(Processing(InputMethod.CHIP, true))
          } else {
            this.state =
              EmvWorkflowState.InPayment.WaitingForCard(
                emvPaymentInteractionResult.emvPaymentInteraction,
                EmvWorkflowState.Reason.Started
              )
          }
        }

        is Failure -> {
          setOutput(
            EmvWorkflowOutput.Result.FatalError(emvPaymentInteractionResult.fatalErrorReason,
              processOffline = props.processOffline)
          )
        }
      }
    } else {
      // The early return above guarantees Initializing here, so the cast cannot fail. Offline
      // payments without store-and-forward accept swipes only, and they keep the same job.
      val currentState = state as EmvWorkflowState.Initializing
      this.state = EmvWorkflowState.WaitingForSwipesOnly(
        job = currentState.job,
        reason = EmvWorkflowState.Reason.Started,
      )
    }
  }

  /**
   * Online payments always use EMV, and offline ones only when the feature is on. Example:
   * processOffline=true with the feature off gives false || false = false, so initialize goes to
   * WaitingForSwipesOnly.
   */
  private fun shouldStartEmvInteraction(props: CreatePaymentProperties): Boolean {
    val shouldProcessOnline = !props.processOffline
    val supportsEmvOffline = features.isEnabled(Features.Feature.EMV_STORE_AND_FORWARD)
    log { "shouldStartEmvInteraction: shouldProcessOnline=$shouldProcessOnline, supportsEmvOffline=$supportsEmvOffline" }

    return shouldProcessOnline || supportsEmvOffline
  }

  /**
   * Thin action wrapper. The logic lives in doShowRetryableReaderError so that other actions, such
   * as reinsertCardActionRequired, can run it inside their own updater.
   */
  fun showRetryableReaderError(reason: RetryableReaderErrorReason) = paymentAction(
    name = "showRetryableReaderError"
  ) {
    doShowRetryableReaderError(this, reason)
  }

  internal fun doShowRetryableReaderError(
    updater: Updater,
    reason: RetryableReaderErrorReason
  ) {
    // Picks the next state from the current one. Waiting states only record the error reason,
    // while InPayment states either drop to a reconnect wait or return to WaitingForCard.
    updater.state = when (val state = updater.state) {
      is EmvWorkflowState.Initializing -> {
        // From Initializing the stored reason is always RequestFallbackSwipeScheme, whatever
        // reason was passed; the RetryableError output below still carries the passed reason.
        EmvWorkflowState.WaitingForReaderToReconnect(
          state.job,
          Reason.ReaderError(RetryableErrorReason.RetryableReaderErrorReason.RequestFallbackSwipeScheme)
        )
      }

      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        state.copy(
          reason = EmvWorkflowState.Reason.ReaderError(reason)
        )
      }

      is EmvWorkflowState.WaitingForSwipesOnly -> {
        state.copy(
          reason = EmvWorkflowState.Reason.ReaderError(reason)
        )
      }

      is EmvWorkflowState.InPayment -> {
        // A fallback-swipe request abandons EMV: the running interaction is cancelled before the
        // reconnect wait. Any other reason keeps the same interaction. Example: RequestReinsertion
        // during AuthorizingWithCard gives WaitingForCard(sameInteraction,
        // ReaderError(RequestReinsertion)).
        if (reason == RetryableReaderErrorReason.RequestFallbackSwipeScheme) {
          cancelEmvPaymentInteraction(state)
          EmvWorkflowState.WaitingForReaderToReconnect(
            state.job,
            Reason.ReaderError(RetryableErrorReason.RetryableReaderErrorReason.RequestFallbackSwipeScheme)
          )
        } else {
          EmvWorkflowState.InPayment.WaitingForCard(
            state.emvPaymentInteraction,
            Reason.ReaderError(reason),
          )
        }
      }
    }

    // Set after the state change in every branch, so the parent always hears about the retryable
    // error, even when only the reason was updated.
    updater.setOutput(EmvWorkflowOutput.Event.RetryableError(reason))
  }

  fun waitForReaderToBeConnected(reason: EmvWorkflowState.Reason) = paymentAction(
    name = "waitForReaderToBeConnected"
  ) { waitForReaderToBeConnectedBlock(reason, this@EmvActionFactory) }

  /**
   * fromEmvInteractionEvent tells an insert reported by the interaction apart from one seen
   * elsewhere. Only the latter is filtered while an error reason is pending.
   */
  fun authorizeWithCard(
    fromEmvInteractionEvent: Boolean
  ) = paymentAction(
    name = "authorizeWithCard"
  ) {

    log { "AuthorizingWithCard: Card was inserted" }

    when (val state = state) {
      is EmvWorkflowState.InPayment.WaitingForCard -> {
        // Example: WaitingForCard with ReaderError(RequestReinsertion) and
        // fromEmvInteractionEvent=false is skipped, so authorization waits for the interaction's
        // own event. With reason Started, either source proceeds.
        if (!fromEmvInteractionEvent && state.reason !is Reason.Started) {
          log { "authorizeWithCard() called in WaitingForCard with $state.reason. Skipping..." }
          return@paymentAction
        }

        this.state = EmvWorkflowState.InPayment.AuthorizingWithCard(state.emvPaymentInteraction)
        setOutput(Processing(InputMethod.CHIP, true))
      }

      is EmvWorkflowState.WaitingForReaderToReconnect -> {
        // No interaction exists while reconnecting, so one is started and the state goes straight
        // to AuthorizingWithCard. If it cannot be started, the payment ends with a fatal error.
        when (val emvPaymentInteractionResult = createEmvPaymentInteraction()) {
          is Success -> {
            this.state = EmvWorkflowState.InPayment.AuthorizingWithCard(emvPaymentInteractionResult.emvPaymentInteraction)
            setOutput(Processing(InputMethod.CHIP, true))
          }

          is Failure -> {
            setOutput(
              EmvWorkflowOutput.Result.FatalError(emvPaymentInteractionResult.fatalErrorReason,
                processOffline = props.processOffline)
            )
          }
        }
      }

      is EmvWorkflowState.InPayment.AuthorizingWithCard -> {
        // Duplicate insert signals are ignored, so a second Processing output is not emitted.
        log { "authorizeWithCard() called, but already in AuthorizingWithCard state. Skipping..." }
      }

      else -> onLogUnsafeEvent("authorizeWithCard", state)
    }
  }

  fun cardActionRequired(message: CardActionRequired) = paymentAction(
    name = "cardActionRequired"
  ) { cardActionRequiredBlock(message, this@EmvActionFactory) }

  fun reinsertCardActionRequired() = paymentAction(
    name = "reinsertCardActionRequired"
  ) {
    // Ask for reinsertion unless already waiting for a card that was removed before authorization
    if (this.state !is InPayment.WaitingForCard
      || (this.state as InPayment.WaitingForCard).reason != Reason.ReaderError(RetryableErrorReason.RetryableReaderErrorReason.CardRemovedBeforeAuth)
    )
      // Runs the shared retryable-error transition in this action's updater, so the state change
      // and the RetryableError output come from one action.
      doShowRetryableReaderError(
        updater = this,
        reason = RetryableReaderErrorReason.RequestReinsertion
      )
  }

  /**
   * Routes a card's auth request. An offline contactless tap never reaches the server: props and
   * payload become a create-payment request wrapped in OfflineEmvResult, and the state is left
   * unchanged. Every other request moves to AuthorizingWithServer, including offline chip dips. An
   * online contactless tap first sets a Processing output for CONTACTLESS.
   */
  internal fun doAuthorizeWithServer(
    updater: SafeUpdater<
        CreatePaymentProperties,
        EmvWorkflowState,
        InPayment,
        EmvWorkflowOutput>,
    emvPaymentInteraction: EmvPaymentInteraction,
    emvAuthRequest: EmvAuthRequest,
    payload: EmvPayload,
    useFallbackIdempotencyKey: Boolean
  ) {
    if (emvAuthRequest.contactless && updater.props.processOffline) {
      val createPaymentParameters = updater.props.toCreatePaymentParameters(
        payload,
        emvPaymentInteraction,
        false
      )
      val request = requestFactory.createPaymentRequest(
        parameters = createPaymentParameters
      )

      updater.output = EmvWorkflowOutput.Result.OfflineEmvResult(PaymentPayload.EmvPayload.ContactlessPayload(createPaymentRequest = request, card = emvAuthRequest.cardDescription.toV2Card()))
    } else {
      if (emvAuthRequest.contactless) {
        updater.output = Processing(InputMethod.CONTACTLESS, false)
      }
      updater.state = InPayment.AuthorizingWithServer(
        emvPaymentInteraction = emvPaymentInteraction,
        payload = payload,
        useFallbackIdempotencyKey,
        authRequest = emvAuthRequest
      )
    }
  }

  fun approve(payment: Payment, issuerRequestsSignature: Boolean, readerRequestsSignature: Boolean) = paymentAction(
    name = "approve"
  ) { approveBlock(payment, readerRequestsSignature, issuerRequestsSignature) }

  fun paymentFailed(result: CreatePaymentResult.PaymentFailure) = paymentAction(
    name = "paymentFailed"
  ) { paymentFailedBlock(result) }

  /**
   * Emits the VAS response as a result and leaves the state unchanged.
   */
  fun outputReaderVasResponse(readerVasResponse: ReaderVasResponse) =
    paymentAction(
      name = "outputReaderVasPayment",
      block = { setOutput(EmvWorkflowOutput.Result.VasResponseOutput(readerVasResponse)) }
    )

  fun cardSwiped(swipe: SuccessfulSwipe, fallbackType: CreatePaymentParameters.FallbackType) = paymentAction(
    name = "cardSwiped"
  ) { cardSwipedBlock(swipe, fallbackType, this@EmvActionFactory) }

  /**
   * details defaults to an empty list for callers with nothing extra to report.
   */
  fun outputFatalError(reason: FatalErrorReason, details: List<ErrorDetails> = emptyList()) = paymentAction(
    name = "showFatalError"
  ) { outputFatalErrorBlock(reason, details) }

  /**
   * A timeout while still waiting for a card can be recovered from: the workflow moves to a
   * reconnect wait with NfcTimedOut, and the parent gets an NfcTimeout event. In any later state
   * the timeout ends the payment as a reader cancel with NfcTimeout.
   */
  fun nfcTimeout() = paymentAction(name = "nfcTimeout") {
    when (state) {
      is EmvWorkflowState.InPayment.WaitingForCard -> {
        // Ensure contactless reading is cancelled
        cancelEmvPaymentInteraction((state as EmvWorkflowState.InPayment.WaitingForCard))

        // The cast above is needed because the updater's state property cannot be smart-cast. The
        // job moves into the new state.
        state = EmvWorkflowState.WaitingForReaderToReconnect(
          job = state.job,
          reason = Reason.NfcTimedOut
        )

        setOutput(EmvWorkflowOutput.Event.NfcTimeout(props.processOffline))
      }

      else -> {
        log { "Action Cancel Payment from ${state.toLogString()} due to timeout" }
        setOutput(EmvWorkflowOutput.Result.FatalError(CanceledByReader(PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason.NfcTimeout), processOffline = props.processOffline))
      }
    }
  }

  /**
   * Termination is ignored once the reader is done, per mayInteractWithCardreaderAgain. Otherwise
   * the payment always ends with a fatal error whose reason depends on the card action.
   */
  fun paymentTerminatedByReader(message: PaymentInteractionEvent.Result.PaymentTerminated, cardAction: PaymentFeatureOutput.CardAction?) = paymentAction(
    name = "paymentTerminatedByReader"
  ) {
    if (state.mayInteractWithCardreaderAgain()) {

      // Only a contactless-limit card action on the embedded reader, while waiting for a card,
      // becomes EmbeddedCardReaderLimitExceeded. Example: the limit is hit on an external reader,
      // or after WaitingForCard, and the reader's own terminatedReason is used.
      val errorReason = if (cardAction == PaymentFeatureOutput.CardAction.ContactlessCardLimitExceededTryAnotherCard ||
        cardAction == PaymentFeatureOutput.CardAction.ContactlessLimitExceededInsertCard) {
        if (state is EmvWorkflowState.InPayment.WaitingForCard &&
          (state as EmvWorkflowState.InPayment.WaitingForCard).emvPaymentInteraction.activeReader?.identifier is CardreaderIdentifier.EmbeddedCardreaderIdentifier
        ) {
          FatalErrorReason.ReaderFatalErrorReason.EmbeddedCardReaderLimitExceeded
        } else {
          ReaderFatalErrorReason.CanceledByReader(message.terminatedReason)
        }
      } else {
        ReaderFatalErrorReason.CanceledByReader(message.terminatedReason)
      }
      setOutput(EmvWorkflowOutput.Result.FatalError(errorReason, processOffline = props.processOffline))
    }
  }

  // Once the server finishes the payment, or a contactless authorization is under way, the reader is done.
  private fun EmvWorkflowState.mayInteractWithCardreaderAgain(): Boolean = when (this) {
    is InPayment.FinishingWithServer -> false
    is InPayment.AuthorizingWithServer -> payload.inputMethod != InputMethod.CONTACTLESS
    else -> true
  }

  /**
   * Emits NoReadersAvailable and leaves the state unchanged, so the parent decides what follows.
   */
  fun noReadersAvailable() = paymentAction(
    name = "onAllReadersBecameUnavailable"
  ) {
    log { "Action Cardreader State Change. Emitting output: No readers available" }
    setOutput(EmvWorkflowOutput.Event.NoReadersAvailable)
  }

  fun cancelPayment(reason: PaymentEngineOutput.Result.Canceled.CanceledReason) = paymentAction(
    name = "cancelPayment"
  ) { cancelPaymentBlock(reason) }

  /**
   * These factories are called during render. Each returns a callback for the rendering that, when
   * invoked, sends an action running its block with this factory. The Int variants also forward
   * the value the callback receives.
   */
  fun retryHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler("retryPaymentAfterNonFatalErrorHandler") { retryPaymentAfterNonFatalErrorHandlerBlock(this@EmvActionFactory) }

  fun restartNfcHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler("restartNfcHandler") { restartNfcHandlerBlock(this@EmvActionFactory, this) }

  fun applicationSelectedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler<Int>("applicationSelectedHandler") { applicationSelectedHandlerBlock(this@EmvActionFactory, it, this) }

  fun accountSelectedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler<Int>("accountSelectedHandler") { accountSelectedHandlerBlock(this@EmvActionFactory, it, this) }

  fun emvPinSubmittedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler(name = "emvPinSubmittedHandler") { emvPinSubmittedHandlerBlock(this@EmvActionFactory, this) }

  fun pinClearedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler(name = "pinClearedHandler") { pinClearedHandlerBlock(this@EmvActionFactory) }

  fun pinDigitSelectedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler<Int>(name = "pinDigitSelectedHandler") { pinDigitSelectedHandlerBlock(this@EmvActionFactory, it) }

  fun ecrPinSubmittedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler(name = "ecrPinSubmittedHandler") { ecrPinSubmittedHandlerBlock(this@EmvActionFactory, this) }

  fun ecrPinClearedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler(name = "ecrPinClearedHandler") { ecrPinClearedHandlerBlock(this@EmvActionFactory) }

  fun ecrPinDigitSelectedHandler(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler<Int>(name = "ecrPinDigitSelectedHandler") { ecrPinDigitSelectedHandlerBlock(this@EmvActionFactory, it) }

  /**
   * Called when an action meets a state it does not handle. It reports to logcat, to RemoteLog as
   * a warning wrapped in an IllegalStateException that is not thrown, and to analytics with the
   * state's log string.
   */
  override fun onLogUnsafeEvent(name: String, state: EmvWorkflowState) {
    val errorMessage = "Unsafe Workflow Action: $name received an unexpected state that was not safe to cast: ${state.toLogString()}"
    log { errorMessage }
    RemoteLog.w(IllegalStateException(errorMessage))
    analytics.logEvent(EmvWorkflowActionEvent.ActionInWrongStateEvent(name, state.toLogString()))
  }

  /**
   * Common entry for the actions above: a named outputHandler whose block runs with the Updater
   * receiver.
   */
  private fun paymentAction(
    name: String,
    block: Updater.() -> Unit
  ) = outputHandler(
    name = name,
    block = block
  )

  /**
   * Variant whose block runs on a SafeUpdater, where currentState is narrowed to C.
   */
  private inline fun <reified C : EmvWorkflowState> safePaymentAction(
    name: String,
    noinline block: SafeUpdater<
        CreatePaymentProperties,
        EmvWorkflowState,
        C,
        EmvWorkflowOutput>.() -> Unit
  ) = safeOutputHandler<C>(name, block)

  /**
   * Both receiver forms forward to the private function below, so plain and narrowed updaters
   * start interactions the same way.
   */
  private fun Updater.createEmvPaymentInteraction(): StartEmvPaymentInteractionResult = createEmvPaymentInteraction(
    props = props,
    state = state
  )

  private fun <T : EmvWorkflowState> SafeUpdater<CreatePaymentProperties, EmvWorkflowState, T, EmvWorkflowOutput>.createEmvPaymentInteraction(): StartEmvPaymentInteractionResult = createEmvPaymentInteraction(
    props = props,
    state = currentState
  )

  /**
   * Builds the request, cancels any interaction the given state holds, selects readers and starts
   * a new interaction paired with the state's job. The only failure returned is a first-party ECR
   * payment that finds no ECR-ready reader.
   */
  private fun createEmvPaymentInteraction(
    props: CreatePaymentProperties,
    state: EmvWorkflowState,
  ): StartEmvPaymentInteractionResult {
    // Loyalty passes apply only to online first-party payments. Offline payments, or payments
    // without first-party parameters, always use NoLoyaltyPass.
    val loyaltyPassInfo = if (!props.processOffline && props.firstPartyParameters != null) {
      props.firstPartyParameters!!.loyaltyPassInfo
    } else {
      LoyaltyPassInfo.NoLoyaltyPass
    }
    // A VAS pass gives a VasPaymentInteraction with the pass URL and merchant loyalty id.
    // Otherwise a plain Payment transaction is built that carries the offline flag. Both use the
    // props' total amount and the current time.
    val request = when (loyaltyPassInfo) {
      is VasLoyaltyPassInfo -> {
        analytics.logEvent(EmvWorkflowActionEvent.VasPaymentRequestEvent(state.javaClass.simpleName ?: ""))
        EmvPaymentInteractionRequest.VasPaymentInteraction(
          startTimestamp = System.currentTimeMillis(),
          paymentAmountMoney = props.apiParameters.totalAmount(),
          walletUrl = loyaltyPassInfo.passUrl,
          loyaltyData = loyaltyPassInfo.merchantLoyaltyId.byteArray
        )
      }

      NoLoyaltyPass -> {
        EmvPaymentInteractionRequest.PaymentInteraction(
          transactionType = EmvPaymentInteractionRequest.PaymentInteraction.TransactionType.Payment,
          startTimestamp = System.currentTimeMillis(),
          paymentAmountMoney = props.apiParameters.totalAmount(),
          processOffline = props.processOffline
        )
      }
    }

    // Done before the new interaction starts, so an interaction held by an InPayment state is not
    // left running alongside its replacement.
    cancelEmvPaymentInteraction(state)

    // Snapshot of the connected readers at this moment; readers that connect later are not part of
    // this interaction.
    val allReaders = cardreaders.currentCardreadersState.allCardreaders.toList()

    val shouldStartReadersForECR =
      props.firstPartyParameters?.cardreaderProperties?.shouldStartReadersForECR ?: false
    // First-party payments use ECR-ready readers when shouldStartReadersForECR is set, and non-ECR
    // readers otherwise. Third-party payments use every reader.
    val readersForEcr =
      if (props.firstPartyParameters != null) {
        allReaders.filter { if (shouldStartReadersForECR) it.isECRReadyReader() else it.isNotECRReadyReader() }
          .also {
            // The return exits createEmvPaymentInteraction from inside the inline also block. Only
            // the ECR case fails on an empty list; with ECR off, an empty selection is passed on.
            if (shouldStartReadersForECR && it.isEmpty()) {
              analytics.logEvent(PaymentEngineActionEvent.ErrorEvent(reason = "Incorrect state entered in createEmvPaymentInteraction: shouldStartReadersForECR is enabled but there are no ECR readers available"))
              return StartEmvPaymentInteractionResult.Failure(ReaderFatalErrorReason.CardReaderRemoved)
            }
          }
      } else {
        allReaders
      }
    val emvPaymentInteraction = cardreaderPayments.startEmvPaymentInteraction(
      request = request,
      cardreaderSelection = CardreaderPayments.CardreaderSelection.SelectedCardreaders(readersForEcr.toSet())
    )

    // The interaction is wrapped together with the job of the state it was created from.
    return StartEmvPaymentInteractionResult.Success(
      AutoCancelableEmvPaymentInteraction(
        delegate = emvPaymentInteraction,
        job = state.job
      )
    )
  }

  /**
   * Only InPayment states hold an interaction, so any other state is a no-op.
   */
  internal fun cancelEmvPaymentInteraction(state: EmvWorkflowState) {
    when (state) {
      is EmvWorkflowState.InPayment -> {
        state.emvPaymentInteraction.sendAction(InteractionAction.Cancel)
      }

      else -> {}
    }
  }

  /**
   * Copies the auth request into the payload sent for server authorization, turning requestData
   * into a ByteArray. Callers with encrypted PAN or PIN data pass it in; otherwise both stay null.
   */
  internal fun toPayload(
    request: EmvAuthRequest,
    encryptedPanData: HieroglyphPanData? = null,
    encryptedPinData: HieroglyphPinData? = null
  ) = EmvPayload(
    contactless = request.contactless,
    cardPresenceRequired = request.cardPresenceRequired,
    card = request.cardDescription,
    dataToAuthorize = request.requestData.toByteArray(),
    encryptedPanData = encryptedPanData,
    encryptedPinData = encryptedPinData,
  )

  fun handleTapToPayAnimationComplete(context: BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>) =
    context.eventHandler(name = "tapToPayAnimationHandler") { handleTapToPayAnimationCompleteBlock(this@EmvActionFactory, this) }

  /**
   * Inline with a lambda, so the message string is built only if logcat actually logs at INFO for
   * the EmvWorkflow tag.
   */
  private inline fun log(message: () -> String) {
    logcat(tag = "EmvWorkflow", priority = INFO, message = message)
  }

  companion object {
    const val ILLEGAL_SKIP_ERROR_MESSAGE = "Something went wrong. PIN can not be skipped."
  }

  /**
   * From here, actions call outputHandler directly and hand this factory to top-level block
   * functions. Some also pass the action name or the updater.
   */
  fun askToSelectApplication(applications: List<EmvApplication>) =
    outputHandler("askToSelectApplication") { askToSelectApplicationBlock(this@EmvActionFactory, applications) }

  fun askToSelectAccount(accounts: List<PaymentAccountType>) =
    outputHandler("askToSelectAccount") { askToSelectAccountBlock(this@EmvActionFactory, accounts) }

  fun askToEnterPin(cardDescription: CardDescription, canSkip: Boolean, finalPinAttempt: Boolean, isContactlessPinEntry: Boolean, useFallbackIdempotencyKey: Boolean) =
    outputHandler("askToEnterPin") { askToEnterPinBlock(this@EmvActionFactory, "askToEnterPin", cardDescription, canSkip, finalPinAttempt, useFallbackIdempotencyKey, isContactlessPinEntry) }

  fun authorizeWithServer(emvAuthRequest: EmvAuthRequest, useFallbackIdempotencyKey: Boolean) =
    outputHandler("authorizeWithServer") { authorizeWithServerBlock(this@EmvActionFactory, this, emvAuthRequest, useFallbackIdempotencyKey) }

  fun sendSuccessfulPaymentAuthToCardreader(result: CreatePaymentResult.SuccessfulPayment) =
    outputHandler("handleSuccessfulPaymentAuth") { sendSuccessfulPaymentAuthToCardreaderBlock(this@EmvActionFactory, result) }

  fun sendFailedPaymentAuthToCardreader(authDataFromServer: ByteArray) =
    outputHandler("handleFailedPaymentAuth") { sendFailedPaymentAuthToCardreaderBlock(this@EmvActionFactory, authDataFromServer) }

  fun sendEmptyPaymentAuthToCardreader(emvAuthRequest: EmvAuthRequest) =
    outputHandler("sendEmptyPaymentAuthToCardreader") { sendEmptyPaymentAuthToCardreaderBlock(this@EmvActionFactory, this, emvAuthRequest) }

  fun finishPayment(autoComplete: Boolean, message: PaymentApprovedByCard, payment: Payment) =
    outputHandler("finishPayment") { finishPaymentBlock(this@EmvActionFactory, "finishPayment", message, autoComplete, payment) }

  fun finishOfflineDipPayment(emvAuthRequest: EmvAuthRequest, emvData: List<Byte>) =
    outputHandler("finishOfflineDipPayment") { finishOfflineDipPaymentBlock(this@EmvActionFactory, this, emvAuthRequest, emvData) }

  fun ecrPinRequired() =
    outputHandler("ecrPinRequired") { ecrPinRequiredBlock(this@EmvActionFactory) }

  fun extractEcrPan(emvAuthRequest: EmvAuthRequest) =
    outputHandler("extractEcrPan") { extractEcrPanBlock(this@EmvActionFactory, "extractEcrPan", emvAuthRequest, this) }

  fun handleEcrPanData(ecrPanEncrypted: EcrPanEncrypted) =
    outputHandler("handleEcrPanData") { handleEcrPanDataBlock(this@EmvActionFactory, "handleEcrPanData", ecrPanEncrypted, this) }

  fun handleEcrPinEncrypted(ecrPinEncrypted: EcrPinEncrypted) =
    outputHandler("handleEcrPinData") { handleEcrPinEncryptedBlock(this@EmvActionFactory, "handleEcrPinData", ecrPinEncrypted, this) }

  /**
   * The cardreaders argument, not the injected field of the same name, is what the block receives.
   */
  fun requestSecureSessionAndOutputFatalError(cardreaders: Cardreaders) =
    outputHandler("requestSecureSessionAndOutputFatalError") {
      requestSecureSessionAndOutputFatalErrorBlock(
        this@EmvActionFactory,
        "requestSecureSessionAndOutputFatalError",
        cardreaders
      )
    }

  /**
   * Hands the network error reason, along with this action's name, to the shared block.
   */
  fun showRetryableNetworkError(reason: RetryableErrorReason.RetryableNetworkErrorReason) =
    outputHandler("showRetryableNetworkError") { showRetryableNetworkErrorBlock(this@EmvActionFactory, "showRetryableNetworkError", reason) }
}
