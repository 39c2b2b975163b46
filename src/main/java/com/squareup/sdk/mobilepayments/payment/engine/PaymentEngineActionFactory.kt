/*
 * Builds the named workflow actions and render-time event handlers that move the payment engine
 * between its states and emit outputs to its parent. Each action carries a name for logging, and
 * the "safe" variants run their body only when the current state is the expected subtype;
 * otherwise onLogUnsafeEvent records the name and state locally, remotely and in analytics. Cash,
 * external, card-on-file, house account, manual entry and QR flows start from
 * WaitingForMethodSelection, while swipes move through ProcessingSwipe and AuthorizingWithServer.
 * When the properties ask for offline processing, the swipe, cash and external paths skip their
 * processing states and emit a create-payment payload built by the request factory instead. EBT
 * swipes pass from FetchingEbtKey into AwaitingPinEntry, where PIN digits build up as bytes, each
 * replaced array being zeroized, and are then encrypted into the authorization payload.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardBrand
import com.squareup.cardreader.brand
import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.SwipeEvent.SuccessfulSwipe
import com.squareup.cdx.payment.toCardReaderType
import com.squareup.giftcard.GiftCards
import com.squareup.logging.RemoteLog
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.CustomerIdMismatch
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.InvalidPaymentSource
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ReaderFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent.ActionInWrongState
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent.ChargeCardOnFileEvent
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent.ChargeHouseAccountEvent
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent.NfcTimeoutEvent
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineActionEvent.VasPaymentResponseEvent
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.NfcTimeout
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing.ProcessingInfo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing.ProcessingInfo.SwipedCard
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.VasResponseOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.FatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.CardPayload.SwipePayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload.ExternalPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AwaitingPinEntry
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.FetchingEbtKey
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingCardOnFile
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingCash
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingExternal
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingHouseAccount
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingManualEntry
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.Processing.ProcessingSwipe
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.WaitingForMethodSelection
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableReaderErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.EbtAccountType
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.workflow.actionfactories.WorkflowActionFactory
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import javax.inject.Inject

/**
 * Uses its dependencies as follows: giftCards is only used by the swipe fallback gift card check,
 * encryptor and cardreaderNativeInterface only turn PIN digits into encrypted pin data, and
 * requestFactory and cardreaderPayments only feed the offline create-payment payloads.
 */
internal class PaymentEngineActionFactory @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics,
  private val giftCards: GiftCards,
  private val encryptor: HieroglyphKeyEncryptor,
  private val cardreaderNativeInterface: CardreaderNativeInterface,
  private val requestFactory: CreatePaymentRequestFactory,
  @BasedOnEnvironment private val cardreaderPayments: CardreaderPayments
) : WorkflowActionFactory<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>() {

  /**
   * Unchecked variant of safePaymentAction: the block runs whatever the current state is, so it
   * suits outputs that must be emitted from any state, such as results, cancellations and fatal
   * errors.
   */
  private fun paymentAction(
    name: String,
    block: WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater.() -> Unit
  ) = outputHandler(name, block)

  // Runs the block only while the state is a C, otherwise logs the action as unsafe.
  private inline fun <reified C : PaymentEngineState> safePaymentAction(
    name: String,
    crossinline block: SafeUpdater<PaymentEngineProperties, PaymentEngineState, C, PaymentEngineOutput>.() -> Unit
  ) = safeOutputHandler<C>(name) { block() }

  /**
   * Wraps the block from processingEmvStateNotCancelableBlock in an unchecked output handler, so
   * it runs in any state; the string is the name under which the action is logged.
   */
  fun processingEmvStateNotCancelable() =
    outputHandler(
      "processingEmvStateNotCancelable",
      processingEmvStateNotCancelableBlock()
    )

  fun showRetryableReaderError(reason: RetryableReaderErrorReason) =
    outputHandler(
      "showRetryableReaderError",
      showRetryableReaderErrorBlock(reason)
    )

  fun showRetryableNetworkError(reason: RetryableNetworkErrorReason) =
    outputHandler(
      "showRetryableNetworkError",
      showRetryableNetworkErrorBlock(reason)
    )

  fun returnToMethodSelection() =
    outputHandler(
      "returnToMethodSelection",
      returnToMethodSelectionBlock()
    )

  fun startFetchingEbtKey() =
    outputHandler(
      "startFetchingEbtKey",
      startFetchingEbtKeyBlock()
    )

  /**
   * Typed to accept any InPayment state, but the body only acts from method selection or manual
   * entry; from any other InPayment state the swipe is dropped with no state change and no output.
   */
  fun beginSwipeProcessing(
    swipe: SuccessfulSwipe,
    fallbackType: FallbackType
  ) = safePaymentAction<InPayment>("startProcessingSwipeWorkflow") {
    // Manual entry is accepted too, so a swipe can take over a payment while the card-not-present
    // form is open.
    if (currentState is InPayment.WaitingForMethodSelection ||
      currentState is ProcessingManualEntry
    ) {
      // The reader type comes from the swiped card's input type; if it cannot be mapped, error()
      // throws and the action fails instead of entering ProcessingSwipe without a reader type.
      val readerType =
        swipe.cardSwipeData.card.inputType.toCardReaderType() ?: error("Unknown reader type")

      // The state keeps the raw card data as a byte array next to the description, which later
      // becomes the SwipePayload used for authorization.
      state = ProcessingSwipe(
        fallbackType = fallbackType,
        card = swipe.cardDescription,
        cardBytes = swipe.cardData.toByteArray(),
        readerType = readerType
      )

      // Emits the swiped card right away so the parent can show which card is being processed
      // before authorization starts.
      setOutput(Processing(SwipedCard(swipe.cardDescription.toV2Card(), readerType)))
    }
  }

  /**
   * Acts only in ProcessingSwipe, only with processOffline set and only for a SwipePayload; in
   * every other case it makes no state change and emits nothing.
   */
  fun processSwipePayloadOffline(
    payload: AuthorizingWithServerPayload
  ) = safePaymentAction<ProcessingSwipe>("processSwipePayloadOffline") {
    if (props.processOffline) {
      if (payload is SwipePayload) {
        sendOfflinePaymentPayload(
          this,
          payload,
          InputMethod.SWIPE,
          payload.card.toV2Card()
        )
      }
    }
  }

  /**
   * Turns an authorization payload into CreatePaymentParameters from the create-payment
   * properties, then hands off to the overload below; it throws through requireCreatePaymentProps
   * if the props are of another type.
   */
  private fun sendOfflinePaymentPayload(
    updater: SafeUpdater<PaymentEngineProperties, PaymentEngineState, out InPayment, PaymentEngineOutput>,
    payload: AuthorizingWithServerPayload,
    inputMethod: InputMethod,
    card: Card?
  ) {
    with(updater) {
      val properties = requireCreatePaymentProps()

      val parameters =
        CreatePaymentParameterFactory.toCreatePaymentParameters(
          properties, payload, cardreaderPayments
        )

      sendOfflinePaymentPayload(updater, parameters, inputMethod, card)
    }
  }

  /**
   * Emits the built create-payment request as a payload for the parent to send, together with the
   * input method and card (null for cash and external); the engine state is left unchanged.
   */
  private fun sendOfflinePaymentPayload(
    updater: SafeUpdater<PaymentEngineProperties, PaymentEngineState, out InPayment, PaymentEngineOutput>,
    createPaymentParameters: CreatePaymentParameters,
    inputMethod: InputMethod,
    card: Card?
  ) {
    with(updater) {
      updater.setOutput(
        PaymentPayload.CreatePaymentPayload(
          requestFactory.createPaymentRequest(createPaymentParameters),
          inputMethod,
          card
        )
      )
    }
  }

  fun completeCardNotPresentPaymentOffline(
    completePaymentParameters: CompletePaymentParameters
  ) = outputHandler(
    "completeCardNotPresentPaymentOffline",
    completeCardNotPresentPaymentOfflineBlock(completePaymentParameters)
  )

  /**
   * Unchecked wrapper around beginEmvProcessingBlock; inputMethod and isCancelable are passed
   * straight through.
   */
  fun beginEmvProcessing(
    inputMethod: InputMethod,
    isCancelable: Boolean
  ) = outputHandler(
    "beginEmvProcessing",
    beginEmvProcessingBlock(inputMethod, isCancelable)
  )

  /**
   * Moves to AuthorizingWithServer from any InPayment state, unless a swipe fails the gift card
   * check below.
   */
  fun authorizeWithServer(
    payload: AuthorizingWithServerPayload
  ) = safePaymentAction<InPayment>("authorizeWithServer") {
    val properties = requireCreatePaymentProps()
    val info = if (payload is SwipePayload) {
      // Null when no first-party parameters exist; the check below rejects only an explicit false,
      // so a null value lets possible gift cards through.
      val allowGiftCards = properties.firstPartyParameters?.allowGiftCardInSwipeFallback
      val possibleGiftCard =
        giftCards.isPossiblyGiftCard(payload.card.brand, payload.card.last4, payload.card.name)

      // Rejection needs all three conditions: a fallback swipe, gift cards explicitly disallowed
      // and a card that looks like a gift card. For example, a swipe with FallbackType.NONE is
      // never rejected here, whatever the card.
      if (payload.fallbackType != FallbackType.NONE &&
        allowGiftCards == false &&
        possibleGiftCard
      ) {
        state = FatalError(ReaderFatalErrorReason.GiftCardNotAllowed)
        setOutput(
          Event.FatalError(ReaderFatalErrorReason.GiftCardNotAllowed, offlineMode = props.processOffline)
        )
        // Leaves the action early so the FatalError state is not overwritten by the
        // AuthorizingWithServer transition below.
        return@safePaymentAction
      } else {
        ProcessingInfo.SwipedCard(payload.card.toV2Card(), payload.readerType)
      }
    } else {
      // Payloads other than swipes carry no card info to show while processing.
      ProcessingInfo.NoInfo
    }

    state = AuthorizingWithServer(payload)
    setOutput(Processing(info))
  }

  /**
   * Logged as "handleSuccessfulPaymentAuth"; the payment and the issuer signature flag go into the
   * block unchanged.
   */
  internal fun finishPaymentAfterSuccess(
    payment: Payment,
    issuerRequestsSignature: Boolean
  ) = outputHandler(
    "handleSuccessfulPaymentAuth",
    finishPaymentAfterSuccessBlock(payment, issuerRequestsSignature)
  )

  /**
   * Logged as "finishAuthorizedPaymentAfterSuccess", and both signature flags, one from the reader
   * and one from the issuer, are passed on separately.
   */
  internal fun approveAuthorizedPaymentAfterSuccess(
    payment: Payment,
    readerRequestsSignature: Boolean,
    issuerRequestsSignature: Boolean
  ) = outputHandler(
    "finishAuthorizedPaymentAfterSuccess",
    approveAuthorizedPaymentAfterSuccessBlock(
      payment,
      readerRequestsSignature,
      issuerRequestsSignature
    )
  )

  fun approveCardNotPresentPayment(payment: Payment) =
    outputHandler(
      "approveCardNotPresentPayment",
      approveCardNotPresentPaymentBlock(payment)
    )

  fun finishSuccessfulPayment() =
    outputHandler(
      "finishSuccessfulPayment",
      finishSuccessfulPaymentBlock()
    )

  fun finishSuccessfulEmoneyPayment(payment: Payment) =
    outputHandler(
      "finishSuccessfulEmoneyPayment",
      finishSuccessfulEmoneyPaymentBlock(payment)
    )

  /**
   * Passes a payload to the parent unchanged and leaves the state as it is, in any state.
   */
  fun forwardPaymentPayloadToParent(payload: PaymentPayload) =
    paymentAction("forwardPaymentPayloadToParent") {
      setOutput(payload)
    }

  fun completeCheckBalance() =
    paymentAction("completeCheckBalance") {
      setOutput(PaymentEngineOutput.Result.CheckBalanceCompleted)
    }

  fun cancelCheckBalance() =
    paymentAction("cancelCheckBalance") {
      // Reports the end of a balance check as a user cancel, tagged with the current offline mode;
      // the state is not touched.
      setOutput(PaymentEngineOutput.Result.Canceled(CanceledReason.UserCanceled, offlineMode = props.processOffline))
    }

  fun outputReaderVasPayment(readerVasResponse: ReaderVasResponse) =
    paymentAction("outputReaderVasPayment") {
      // Analytics records which state the engine was in when the reader's VAS response arrived.
      analytics.logEvent(VasPaymentResponseEvent(state.javaClass.simpleName))
      setOutput(VasResponseOutput(readerVasResponse))
    }

  fun showFatalError(
    reason: FatalErrorReason,
    details: List<ErrorDetails> = listOf()
  ) =
    paymentAction("showFatalError") {
      showFatalErrorBlock(reason, details)
    }

  /**
   * Unlike the safe actions, a wrong state here is not just logged: check() throws
   * IllegalStateException.
   */
  fun nfcTimeout() = paymentAction("nfcTimeout") {
    check(
      state is WaitingForMethodSelection ||
        state is ProcessingManualEntry
    ) {
      "We should only receive an NFC timeout from WaitingForMethodSelection or manual entry."
    }

    analytics.logEvent(NfcTimeoutEvent(state.javaClass.simpleName))
    // The flag is true only when the timeout came from manual entry, so the parent can tell a
    // card-not-present timeout from one at method selection.
    setOutput(NfcTimeout(inCardNotPresentFlow = state is ProcessingManualEntry, props.processOffline))
  }

  fun cancelPayment(
    reason: CanceledReason,
    errors: List<ErrorDetails> = listOf()
  ) =
    paymentAction("cancelPayment") {
      cancelPaymentBlock(reason, errors)
    }

  fun noReadersAvailable() =
    paymentAction("noReadersAvailable") {
      noReadersAvailableBlock()
    }

  fun collectingEcrPin() = paymentAction("collectingEcrPin") {
    collectingEcrPinBlock()
  }

  /**
   * The returned lambda sends this action through the render context when called; it only takes
   * effect in WaitingForMethodSelection, and in other states the call is logged as unsafe.
   */
  fun manualEntryFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): () -> Unit = safeEventHandler<WaitingForMethodSelection>(context, "manualEntryFlowHandler") {
    manualEntryFlowHandlerBlock("manualEntryFlowHandler")
  }

  fun manualEntryAuthorizationFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (Card, ByteArray) -> Unit =
    safeEventHandler<ProcessingManualEntry, Card, ByteArray>(context, "manualEntryAuthorizationFlowHandler") {
        // The entered card and the nonce are passed with the log name to the block, which runs
        // against this safe updater in ProcessingManualEntry.
        card, nonce -> manualEntryAuthorizationFlowHandlerBlock(this, "manualEntryAuthorizationFlowHandler", card, nonce)
    }

  fun qrScanFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (AdditionalPaymentMethod.Type) -> Unit =
    safeEventHandler<WaitingForMethodSelection, AdditionalPaymentMethod.Type>(context, "qrScanFlowHandler") {
        type ->
      qrScanFlowHandlerBlock(this, "qrScanFlowHandler", type)
    }

  /**
   * Unlike the QR scan start handler, this one accepts any InPayment state, so the buyer can
   * arrive from whichever payment state the QR flow is in.
   */
  fun qrScanAuthorizationFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (PushPaymentBuyer) -> Unit =
    safeEventHandler<InPayment, PushPaymentBuyer>(context, "qrScanAuthorizationFlowHandler") { buyer ->
      qrScanAuthorizationFlowHandlerBlock(this, "qrScanAuthorizationFlowHandler", buyer)
    }

  /**
   * Handles cash entered at method selection; the amount comes in as the lambda's single argument.
   */
  fun cashEntryFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (Money) -> Unit = safeEventHandler<WaitingForMethodSelection, Money>(context, "cashEntryFlowHandler") {
    input ->
    val properties = requireCreatePaymentProps()

    // In offline mode the engine never enters ProcessingCash: the cash amount becomes source data
    // for the parameters, and the request goes straight to the parent.
    if (properties.processOffline) {
      val parameters = CreatePaymentParameterFactory.toCreatePaymentParameters(
        properties, cardreaderPayments,
        CreatePaymentParameters.SourceDataParameters.forCash(input)
      )

      sendOfflinePaymentPayload(this, parameters, InputMethod.CASH, null)
    } else {
      // Online, the parent is told processing has begun, and ProcessingCash holds the entered
      // amount for the next step.
      setOutput(Event.Processing(ProcessingInfo.NoInfo))
      state = ProcessingCash(input)
    }
  }

  fun externalEntryFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (ExternalPaymentDetails) -> Unit =
    safeEventHandler<WaitingForMethodSelection, ExternalPaymentDetails>(context, "externalEntryFlowHandler") {
      input ->

      if (props.processOffline) {
        // The external details are wrapped in an ExternalPayload so they can go through the same
        // payload-to-parameters path as swipes.
        sendOfflinePaymentPayload(
          this,
          ExternalPayload(input),
          InputMethod.EXTERNAL,
          null
        )
      } else {
        setOutput(Event.Processing(ProcessingInfo.NoInfo))
        state = ProcessingExternal(input)
      }
    }

  /**
   * The first argument is checked as a payment source id and the second as the customer allowed to
   * use it.
   */
  fun cardOnFileFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (String, String) -> Unit =
    safeEventHandler<WaitingForMethodSelection, String, String>(context, "cardOnFileFlowHandler") { customerId, allowedCustomer ->

      analytics.logEvent(ChargeCardOnFileEvent(customerId, allowedCustomer))

      // The customer id from the API parameters, when present, limits which customer may be
      // charged.
      val expectedCustomerId = (props as CreatePaymentProperties).apiParameters.customerId

      // The customer check runs first: with expected "A" and allowed "B" the result is
      // CustomerIdMismatch, even if the id has a valid prefix. A null expected id skips this
      // check.
      state = when {
        expectedCustomerId != null && allowedCustomer != expectedCustomerId -> {
          FatalError(CustomerIdMismatch(expectedCustomerId, allowedCustomer))
        }
        // The source id must start with one of the two card-on-file prefixes; the match is
        // case-sensitive.
        !customerId.startsWith(COF_PREFIX_1) && !customerId.startsWith(COF_PREFIX_2) -> {
          FatalError(InvalidPaymentSource(customerId))
        }
        else -> {
          // Success only changes the state; no output is emitted here.
          ProcessingCardOnFile(customerId, allowedCustomer)
        }
      }

      // The state assigned just above is read back, so an output is sent only for a rejection, and
      // it carries the FatalError's own reason.
      if (state is FatalError) {
        with((state as FatalError)) {
          setOutput(Event.FatalError(reason, offlineMode = props.processOffline))
        }
      }
    }

  fun houseAccountFlowHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (String, String) -> Unit =
    safeEventHandler<WaitingForMethodSelection, String, String>(context, "houseAccountFlowHandler") { houseAccountId, allowedCustomer ->

      analytics.logEvent(ChargeHouseAccountEvent(houseAccountId, allowedCustomer))

      // Applies the same two checks, in the same order, as the card-on-file handler, with a single
      // house account prefix as the source check.
      val expectedCustomerId = requireCreatePaymentProps().apiParameters.customerId

      state = when {
        expectedCustomerId != null && allowedCustomer != expectedCustomerId -> {
          FatalError(CustomerIdMismatch(expectedCustomerId, allowedCustomer))
        }
        // An id without the house account prefix, such as a card-on-file token, is rejected as an
        // invalid payment source.
        !houseAccountId.startsWith(HOUSE_ACCOUNT_PAYMENT_SOURCE_TOKEN_PREFIX) -> {
            FatalError(InvalidPaymentSource(houseAccountId))
        }
        else -> {
          ProcessingHouseAccount(houseAccountId, allowedCustomer)
        }
      }

      if (state is FatalError) {
        with((state as FatalError)) {
          setOutput(Event.FatalError(reason, offlineMode = props.processOffline))
        }
      }
    }

  /**
   * Unchecked, so a cancel is accepted from any state with the given reason.
   */
  fun cancelHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    reason: CanceledReason
  ): () -> Unit = eventHandler(context, "cancelHandler", cancelHandlerBlock(reason))

  /**
   * Accepted only while a payment is in progress; retries from other states are logged as unsafe.
   */
  fun retryHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): () -> Unit = safeEventHandler<InPayment>(context, "retryPaymentAfterNonFatalErrorHandler") {
    retryHandlerBlock("retryPaymentAfterNonFatalErrorHandler")
  }

  fun restartNfcHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): () -> Unit = eventHandler(context, "restartNfcHandler", restartNfcHandlerBlock())

  /**
   * Encrypts the collected digits, then clears them whether or not encryption worked, so the plain
   * digits do not outlive this action.
   */
  internal fun ebtPinSubmittedHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): () -> Unit = safeEventHandler<AwaitingPinEntry>(context, "ebtPinSubmittedHandler") {
    val data = encryptPin(currentState.pinDigits)
    zeroize(currentState.pinDigits)

    // A null result from the encryptor means no usable key, which ends the payment with
    // InvalidHieroglyphKey and no error details.
    if (data == null) {
      val reason = ClientFatalErrorReason.InvalidHieroglyphKey
      val errors = emptyList<ErrorDetails>()
      state = FatalError(reason, errors)
      setOutput(Event.FatalError(reason, errors, props.processOffline))
    } else {
      // Expects the SwipePayload that ebtAccountTypeSelectedHandler stores; any other payload type
      // throws ClassCastException here.
      val creditSwipe = (currentState.payload as SwipePayload)
      // Authorization goes ahead with the card brand forced to EBT and the encrypted PIN attached;
      // no output is emitted in this step.
      state = AuthorizingWithServer(
        creditSwipe.copy(
          card = creditSwipe.card.copy(cardBrand = CardBrand.EBT),
          encryptedPinData = data
        )
      )
    }
  }

  internal fun pinClearedHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): () -> Unit = safeEventHandler<AwaitingPinEntry>(context, "pinClearedHandler") {
    pinClearedHandlerBlock(this, "pinClearedHandler")
  }

  internal fun pinDigitSelectedHandler(
    context: BaseRenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): (Int) -> Unit =
    safeEventHandler<AwaitingPinEntry, Int>(context, "pinDigitSelectedHandler") { digit ->
      val digitToAdd = digit.toByte()
      // The + operator builds a new array, for example [1, 2] plus 3 gives [1, 2, 3]; the old [1,
      // 2] array is then zeroized so only the new copy remains in state.
      val bytes = currentState.pinDigits + digitToAdd
      zeroize(currentState.pinDigits)

      // Rebuilds AwaitingPinEntry with the longer digit array and every other field copied from
      // the current state.
      with(currentState) {
        state =
          AwaitingPinEntry(payload, bytes, cardDescription, canSkip, finalPinAttempt, requestedByReader)
      }
    }

  /**
   * Runs only in FetchingEbtKey; a stored payload that is not a swipe ends the payment with
   * InvalidPaymentSource for "EBT Card".
   */
  fun ebtAccountTypeSelectedHandler() =
    safePaymentAction<FetchingEbtKey>("ebtAccountTypeSelectedHandler") {
      (currentState.payload as? SwipePayload).let {
        if (it == null) {
          state = FatalError(InvalidPaymentSource("EBT Card"), emptyList())
          setOutput(Event.FatalError(InvalidPaymentSource("EBT Card"), emptyList(), props.processOffline))

        } else {
          // Rebuilds the swipe with the EBT_FOOD account type and starts PIN entry with no digits.
          // The three false flags are canSkip, finalPinAttempt and requestedByReader, matching the
          // constructor order used in pinDigitSelectedHandler.
          state = AwaitingPinEntry(
            SwipePayload(
              it.card,
              it.cardBytes,
              it.fallbackType,
              EbtAccountType.EBT_FOOD,
              readerType = it.readerType
            ),
            byteArrayOf(),
            it.card,
            false,
            false,
            false
          )
        }
      }
    }

  /**
   * Converts the raw digits into a format-4 PIN block through the native card reader library, then
   * encrypts it; a null from the encryptor is returned as null.
   */
  private fun encryptPin(formattedPinBlock: ByteArray): HieroglyphPinData? {
    val format4PinBlock =
      cardreaderNativeInterface.pin_util_get_format4_pinblock(formattedPinBlock)
    return encryptor.encryptPinData(format4PinBlock!!)
  }

  /**
   * Called when a safe action or handler meets a state it cannot cast to. It logs locally, sends a
   * remote warning that wraps an IllegalStateException without throwing it, and records an
   * analytics event with the name and the state's log string.
   */
  override fun onLogUnsafeEvent(
    name: String,
    state: PaymentEngineState
  ) {
    val logString = "Unsafe Workflow Action: $name received an unexpected state that was not safe to cast: ${state.toLogString()}"
    log { logString }
    RemoteLog.w(IllegalStateException(logString))
    analytics.logEvent(ActionInWrongState(name, state.toLogString()))
  }

  /**
   * Narrows the props to CreatePaymentProperties for actions that build payment requests; any
   * other property type throws an IllegalStateException naming the props it received.
   */
  private fun SafeUpdater<PaymentEngineProperties, PaymentEngineState, out InPayment, PaymentEngineOutput>.requireCreatePaymentProps(): CreatePaymentProperties =
    when (val properties = props) {
      is CreatePaymentProperties -> properties
      else -> error("Expected properties to be CreatePaymentProperties, but it was $properties")
    }

  /**
   * Payment source prefixes matched with startsWith: two accepted for card on file and one for
   * house accounts.
   */
  companion object {
    private const val COF_PREFIX_1 = "ccof:"
    private const val COF_PREFIX_2 = "icard-"
    private const val HOUSE_ACCOUNT_PAYMENT_SOURCE_TOKEN_PREFIX = "saof:"
  }
}
