/*
 * Holds the bodies of the EMV payment workflow's actions and event handlers. Each one runs on a
 * workflow action's updater: it reads the current EmvWorkflowState, may send a command to the
 * reader's payment interaction, moves the state on, and may emit an EmvWorkflowOutput. Most bodies
 * are guarded by ifState, so they act only when the state is the expected subtype; otherwise the
 * event goes to factory.logUnsafeEvent and nothing changes. InPayment states carry the interaction
 * from step to step. The chip path runs from card authorization through server authorization and
 * completion with the card, and the embedded-reader path adds PAN and PIN encryption. ECR PIN
 * digits live in state and are zeroized whenever they are replaced.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.payment.EmvPaymentInteractionAction
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPanEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.EcrPinEncrypted
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.CardActionRequired
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
import com.squareup.cdx.payment.PaymentInteractionEvent.Result.PaymentApprovedByCard
import com.squareup.cdx.payment.SwipeEvent.SuccessfulSwipe
import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.cardreader.toV2Card
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.zeroize
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataParameters
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import logcat.LogPriority.INFO
import logcat.logcat

/*
 * The bodies of EmvActionFactory's actions and event handlers. The classes beside this file
 * (ApplicationSelectedSafeEventHandler, AskToSelectAccountSafePaymentAction ...) describe the same
 * steps on a raw WorkflowActionFactory, which Kotlin can't name; these are their typed form.
 */

private typealias EmvUpdater =
  WorkflowAction<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>.Updater

/**
 * Render context typed with the EMV workflow's props, state and output; it is the receiver of the
 * eventHandler helpers, whose callbacks send named actions into its actionSink.
 */
private typealias EmvContext =
  BaseRenderContext<CreatePaymentProperties, EmvWorkflowState, EmvWorkflowOutput>

/** An event handler that runs [update] as the named action (the form the factory's handlers use). */
internal fun EmvContext.eventHandler(name: String, update: EmvUpdater.() -> Unit): () -> Unit =
  { actionSink.send(action(name, update)) }

/** An event handler of one event that runs [update] as the named action. */
internal fun <E> EmvContext.eventHandler(name: String, update: EmvUpdater.(E) -> Unit): (E) -> Unit =
  { event -> actionSink.send(action(name) { update(event) }) }

/** The embedded reader (tap to pay on this device) is the one that takes ECR payments. */
internal fun Cardreader.isECRReadyReader(): Boolean =
  identifier is CardreaderIdentifier.EmbeddedCardreaderIdentifier

/**
 * Used to select readers that are not the embedded one.
 */
internal fun Cardreader.isNotECRReadyReader(): Boolean = !isECRReadyReader()

/**
 * All logging in these blocks goes through here, under a single tag at INFO priority.
 */
private fun log(message: String) = logcat(tag = "EmvWorkflow", priority = INFO) { message }

/** Runs [block] with the state as a [C], else logs [name] as an action in the wrong state. */
private inline fun <reified C : EmvWorkflowState> EmvUpdater.ifState(
  factory: EmvActionFactory,
  name: String,
  block: SafeUpdater<CreatePaymentProperties, EmvWorkflowState, C, EmvWorkflowOutput>.() -> Unit
) {
  // The state is copied into a local because a mutable property can't be smart-cast; the is-check
  // and the SafeUpdater then see the same value.
  val current = state
  // C is reified, so this is a real runtime check that subtypes also pass; ifState<InPayment>, for
  // example, accepts every InPayment subclass.
  if (current is C) {
    // The block receives the narrowed state as currentState, wrapped together with this updater.
    SafeUpdater<CreatePaymentProperties, EmvWorkflowState, C, EmvWorkflowOutput>(this, current).block()
  } else {
    // In the wrong state the state and output are left untouched; the event is only handed to the
    // factory's logger.
    factory.logUnsafeEvent(name, current)
  }
}

/**
 * This block has no state guard, so it runs from whatever state the workflow is in.
 */
internal fun EmvUpdater.waitForReaderToBeConnectedBlock(
  reason: EmvWorkflowState.Reason,
  factory: EmvActionFactory
) {
  // The running interaction is cancelled first, because the new state keeps only the job and drops
  // the interaction.
  factory.cancelEmvPaymentInteraction(state)
  // The current state's job is carried over, and reason records why the workflow is waiting.
  state = EmvWorkflowState.WaitingForReaderToReconnect(state.job, reason)
}

/**
 * The work is delegated to CardActionRequiredAction, applied to this updater.
 */
internal fun EmvUpdater.cardActionRequiredBlock(message: CardActionRequired, factory: EmvActionFactory) =
  CardActionRequiredAction(message, factory)(this)

/**
 * The work is delegated to ApproveAction, which receives both signature flags unchanged.
 */
internal fun EmvUpdater.approveBlock(
  payment: Payment,
  readerRequestsSignature: Boolean,
  issuerRequestsSignature: Boolean
) = ApproveAction(payment, readerRequestsSignature, issuerRequestsSignature)(this)

/**
 * This block has no state guard; the reader interaction is stopped before the failure is reported.
 */
internal fun EmvUpdater.paymentFailedBlock(result: CreatePaymentResult.PaymentFailure) {
  endInteraction()
  setOutput(EmvWorkflowOutput.Result.EmvPaymentFailure(result))
}

/**
 * Unlike the failure results, this block cancels through the factory rather than through
 * endInteraction, and it leaves the state as it is.
 */
internal fun EmvUpdater.cardSwipedBlock(
  swipe: SuccessfulSwipe,
  fallbackType: CreatePaymentParameters.FallbackType,
  factory: EmvActionFactory
) {
  factory.cancelEmvPaymentInteraction(state)
  setOutput(EmvWorkflowOutput.Result.CardSwiped(swipe, fallbackType))
}

internal fun EmvUpdater.outputFatalErrorBlock(reason: FatalErrorReason, details: List<ErrorDetails>) {
  endInteraction()
  // processOffline comes from the props, so the caller learns whether this payment was running
  // offline.
  setOutput(EmvWorkflowOutput.Result.FatalError(reason, details, props.processOffline))
}

internal fun EmvUpdater.cancelPaymentBlock(reason: CanceledReason) {
  endInteraction()
  setOutput(EmvWorkflowOutput.Result.Canceled(reason))
}

/** Tells the reader to stop the running interaction, if one runs. */
private fun EmvUpdater.endInteraction() {
  (state as? InPayment)?.emvPaymentInteraction?.sendAction(com.squareup.cdx.payment.InteractionAction.Cancel)
}

/** Retry after a network error: the server call of the state before it runs again. */
internal fun EmvUpdater.retryPaymentAfterNonFatalErrorHandlerBlock(factory: EmvActionFactory) =
  ifState<EmvWorkflowState.RetryableNetworkError>(factory, "retryPaymentAfterNonFatalErrorHandler") {
    // The state saved when the error was shown comes back. showRetryableNetworkErrorBlock never
    // saves another RetryableNetworkError as previousState, so a single retry always returns to
    // the state before the first error.
    state = currentState.previousState
  }

internal fun EmvUpdater.showRetryableNetworkErrorBlock(
  factory: EmvActionFactory,
  name: String,
  reason: RetryableErrorReason.RetryableNetworkErrorReason
) = ifState<InPayment>(factory, name) {
  // When an error arrives while another is already shown, the original previous state is kept. For
  // example, AuthorizingWithServer, then ServerError, then NetworkError still retries back to
  // AuthorizingWithServer.
  val previous = (currentState as? EmvWorkflowState.RetryableNetworkError)?.previousState ?: currentState
  // The interaction is kept so that the error state stays an InPayment and the reader session
  // stays open.
  state = EmvWorkflowState.RetryableNetworkError(currentState.emvPaymentInteraction, reason, previous)
  setOutput(EmvWorkflowOutput.Event.RetryableError(reason))
}

/**
 * Restarts contactless reading: after an NFC timeout, or while waiting for a card, the interaction
 * is started again as soon as a reader is there.
 */
internal fun restartNfcHandlerBlock(factory: EmvActionFactory, updater: EmvUpdater) = with(updater) {
  // The state is bound to a local so each branch gets a smart-cast value.
  when (val current = state) {
    is EmvWorkflowState.WaitingForReaderToReconnect -> {
      // Only an NFC timeout is turned back into Started; a wait for any other reason is left
      // alone.
      if (current.reason == EmvWorkflowState.Reason.NfcTimedOut) {
        state = current.copy(reason = EmvWorkflowState.Reason.Started)
      }
    }
    is InPayment.WaitingForCard -> {
      // The waiting interaction is cancelled before it is dropped, and the job is kept for the new
      // state.
      factory.cancelEmvPaymentInteraction(current)
      state = EmvWorkflowState.WaitingForReaderToReconnect(current.job, EmvWorkflowState.Reason.Started)
    }
    else -> factory.logUnsafeEvent("restartNfcHandler", current)
  }
}

/**
 * index points into currentState.applications; a value outside that list throws
 * IndexOutOfBoundsException inside the action.
 */
internal fun applicationSelectedHandlerBlock(factory: EmvActionFactory, index: Int, updater: EmvUpdater) =
  updater.ifState<InPayment.ApplicationSelection>(factory, "applicationSelectedHandler") {
    log("AuthorizingWithCard: Applications #$index selected")
    currentState.emvPaymentInteraction
      .sendAction(EmvPaymentInteractionAction.ChooseApplication(currentState.applications[index]))
    // The same interaction is kept while the workflow waits for the card's next event.
    state = InPayment.AuthorizingWithCard(currentState.emvPaymentInteraction)
  }

/**
 * index points into currentState.accounts, with the same out-of-range behaviour as application
 * selection.
 */
internal fun accountSelectedHandlerBlock(factory: EmvActionFactory, index: Int, updater: EmvUpdater) =
  updater.ifState<InPayment.AccountSelection>(factory, "accountSelectedHandler") {
    log("AuthorizingWithCard: Account #$index selected")
    currentState.emvPaymentInteraction
      .sendAction(EmvPaymentInteractionAction.ChooseAccount(currentState.accounts[index]))
    state = InPayment.AuthorizingWithCard(currentState.emvPaymentInteraction)
  }

/**
 * After the PIN block is submitted, the next state depends on the PinEntry flag.
 */
internal fun emvPinSubmittedHandlerBlock(factory: EmvActionFactory, updater: EmvUpdater) =
  updater.ifState<InPayment.PinEntry>(factory, "emvPinSubmittedHandler") {
    log("AuthorizingWithCard: PIN block submitted")
    currentState.emvPaymentInteraction.sendAction(EmvPaymentInteractionAction.SubmitPinBlock)
    // If useFallbackIdempotencyKey is true, the workflow waits for new auth request data; if it is
    // false, it goes back to waiting on the card.
    state = if (currentState.useFallbackIdempotencyKey) {
      InPayment.ScaAwaitingEmvAuthRequestData(currentState.emvPaymentInteraction)
    } else {
      InPayment.AuthorizingWithCard(currentState.emvPaymentInteraction)
    }
  }

/**
 * The pad reset is forwarded to the reader, and the state stays PinEntry.
 */
internal fun EmvUpdater.pinClearedHandlerBlock(factory: EmvActionFactory) =
  ifState<InPayment.PinEntry>(factory, "pinClearedHandler") {
    currentState.emvPaymentInteraction.sendAction(EmvPaymentInteractionAction.OnPinPadReset)
  }

/**
 * Each digit goes straight to the reader; on this path no digits are kept in the workflow state.
 */
internal fun EmvUpdater.pinDigitSelectedHandlerBlock(factory: EmvActionFactory, digit: Int) =
  ifState<InPayment.PinEntry>(factory, "pinDigitSelectedHandler") {
    currentState.emvPaymentInteraction.sendAction(EmvPaymentInteractionAction.OnPinDigitEntered(digit))
  }

/**
 * On the embedded-reader path, digits build up in the state instead of going to a reader.
 */
internal fun EmvUpdater.ecrPinDigitSelectedHandlerBlock(factory: EmvActionFactory, digit: Int) =
  ifState<InPayment.EcrPinEntry>(factory, "ecrPinDigitSelectedHandler") {
    // plus makes a new array; for example, digits [1, 2] plus 3 become [1, 2, 3].
    val updatedPinDigits = currentState.pinDigits + digit.toByte()
    // The old array is wiped once it has been copied, so only the new array holds the digits.
    currentState.pinDigits.zeroize()
    state = currentState.copy(pinDigits = updatedPinDigits)
  }

internal fun EmvUpdater.ecrPinClearedHandlerBlock(factory: EmvActionFactory) =
  ifState<InPayment.EcrPinEntry>(factory, "ecrPinClearedHandler") {
    // The digits are wiped before the state is reset to an empty array.
    currentState.pinDigits.zeroize()
    state = currentState.copy(pinDigits = byteArrayOf())
  }

/** The typed PIN goes to the embedded reader to be encrypted; the digits are wiped. */
internal fun ecrPinSubmittedHandlerBlock(factory: EmvActionFactory, updater: EmvUpdater) =
  updater.ifState<InPayment.EcrPinEntry>(factory, "ecrPinSubmittedHandler") {
    // When there is no payload, an empty array is sent as the PAN block.
    val pseudoPanblock = currentState.payload?.dataToAuthorize ?: byteArrayOf()
    // copyOf gives the action its own array, so the zeroize below does not change the bytes that
    // were sent.
    currentState.emvPaymentInteraction
      .sendAction(EmvPaymentInteractionAction.EncryptEcrPin(currentState.pinDigits.copyOf(), pseudoPanblock))
    currentState.pinDigits.zeroize()
    // authRequest and payload are carried along so that handleEcrPinEncryptedBlock can authorize
    // again once the encrypted PIN arrives.
    state = InPayment.EcrPinRequired(currentState.emvPaymentInteraction, currentState.authRequest, currentState.payload)
  }

internal fun EmvUpdater.askToSelectApplicationBlock(factory: EmvActionFactory, applications: List<EmvApplication>) =
  ifState<InPayment>(factory, "askToSelectApplication") {
    // check throws IllegalStateException on an empty list, inside the action.
    check(applications.isNotEmpty()) { "Application options list is empty" }
    state = InPayment.ApplicationSelection(currentState.emvPaymentInteraction, applications)
  }

/**
 * Like application selection, this accepts any InPayment state and requires at least one option.
 */
internal fun EmvUpdater.askToSelectAccountBlock(factory: EmvActionFactory, accounts: List<PaymentAccountType>) =
  ifState<InPayment>(factory, "askToSelectAccount") {
    check(accounts.isNotEmpty()) { "Account options list is empty" }
    state = InPayment.AccountSelection(currentState.emvPaymentInteraction, accounts)
  }

/** The card asks for its PIN: the PIN pad is shown and the engine told that a PIN is collected. */
internal fun EmvUpdater.askToEnterPinBlock(
  factory: EmvActionFactory,
  name: String,
  cardDescription: CardDescription,
  canSkip: Boolean,
  finalPinAttempt: Boolean,
  useFallbackIdempotencyKey: Boolean,
  isContactlessPinEntry: Boolean
) = ifState<InPayment>(factory, name) {
  val pinEntry = InPayment.PinEntry(
    currentState.emvPaymentInteraction,
    cardDescription,
    canSkip,
    finalPinAttempt,
    useFallbackIdempotencyKey,
    isContactlessPinEntry
  )
  state = pinEntry
  // The event reports contactless or chip from isContactlessPinEntry, and takes its cancelability
  // from the new PinEntry.
  setOutput(
    EmvWorkflowOutput.Event.CollectingPin(
      if (isContactlessPinEntry) InputMethod.CONTACTLESS else InputMethod.CHIP,
      pinEntry.isCancelable
    )
  )
}

/**
 * The guard and the server call run on the updater parameter.
 */
internal fun EmvUpdater.authorizeWithServerBlock(
  factory: EmvActionFactory,
  updater: EmvUpdater,
  emvAuthRequest: EmvAuthRequest,
  useFallbackIdempotencyKey: Boolean
) = updater.ifState<InPayment>(factory, "authorizeWithServer") {
  // This SafeUpdater is passed in, so the factory can set the next state itself.
  factory.doAuthorizeWithServer(
    this,
    currentState.emvPaymentInteraction,
    emvAuthRequest,
    factory.toPayload(emvAuthRequest),
    useFallbackIdempotencyKey
  )
  // state is read after the call, so it shows what doAuthorizeWithServer set. The event is emitted
  // only for contact cards that reached AuthorizingWithServer.
  if (!emvAuthRequest.contactless && state is InPayment.AuthorizingWithServer) {
    setOutput(EmvWorkflowOutput.Event.AuthorizingWithServer)
  }
}

/** The server authorized the payment: its answer goes to the card, which approves or declines. */
internal fun EmvUpdater.sendSuccessfulPaymentAuthToCardreaderBlock(
  factory: EmvActionFactory,
  result: CreatePaymentResult.SuccessfulPayment
) = ifState<InPayment.AuthorizingWithServer>(factory, "handleSuccessfulPaymentAuth") {
  // When the server sends no EMV data, an empty array is given to the card. The input method and
  // card-presence flag come from the payload that was authorized.
  state = InPayment.CompletingWithCard(
    currentState.emvPaymentInteraction,
    result.payment,
    result.emvData ?: byteArrayOf(),
    currentState.payload.inputMethod,
    result.issuerRequestsSignature,
    currentState.payload.cardPresenceRequired
  )
}

/** The server needs more from the card (a PIN): its answer goes to the card. */
internal fun EmvUpdater.sendFailedPaymentAuthToCardreaderBlock(
  factory: EmvActionFactory,
  authDataFromServer: ByteArray
) = ifState<InPayment.AuthorizingWithServer>(factory, "handleFailedPaymentAuth") {
  // authRequest and payload are kept so that a later ECR PIN request can authorize again with
  // them.
  state = EmvWorkflowState.ActionRequired(
    currentState.emvPaymentInteraction,
    authDataFromServer,
    currentState.payload.inputMethod,
    currentState.payload.cardPresenceRequired,
    currentState.authRequest,
    currentState.payload
  )
}

/** Offline chip payment: the card approves it with an empty answer from the "server". */
internal fun EmvUpdater.sendEmptyPaymentAuthToCardreaderBlock(
  factory: EmvActionFactory,
  updater: EmvUpdater,
  emvAuthRequest: EmvAuthRequest
) = updater.ifState<InPayment>(factory, "sendEmptyPaymentAuthToCardreader") {
  // No server call is made; the auth request is kept so the offline result can be built from it.
  state = InPayment.CompletingWithCardOffline(currentState.emvPaymentInteraction, emvAuthRequest)
}

/** The card approved: its EMV data goes to the server. */
internal fun EmvUpdater.finishPaymentBlock(
  factory: EmvActionFactory,
  name: String,
  message: PaymentApprovedByCard,
  autoComplete: Boolean,
  payment: Payment
) = ifState<InPayment.CompletingWithCard>(factory, name) {
  // The issuer's signature flag comes from the server result stored in CompletingWithCard, and the
  // reader's flag comes from the card's approval message.
  state = InPayment.FinishingWithServer(
    currentState.emvPaymentInteraction,
    payment,
    message.data.toByteArray(),
    autoComplete,
    currentState.issuerRequestsSignature,
    message.signatureRequested
  )
}

/**
 * An offline chip payment the card approved: the create request, with the card's EMV data to
 * complete it (autocomplete) or to keep on it (delayed capture), goes to the caller to store.
 */
internal fun EmvUpdater.finishOfflineDipPaymentBlock(
  factory: EmvActionFactory,
  updater: EmvUpdater,
  emvAuthRequest: EmvAuthRequest,
  emvData: List<Byte>
) = updater.ifState<InPayment.CompletingWithCardOffline>(factory, "finishOfflineDipPayment") {
  // The create parameters are built from the props and from a payload made from the card's auth
  // request.
  val parameters = props.toCreatePaymentParameters(
    factory.toPayload(emvAuthRequest),
    currentState.emvPaymentInteraction,
    false
  )
  val request = factory.requestFactory.createPaymentRequest(parameters)
  val card = emvAuthRequest.cardDescription.toV2Card()
  // The card's EMV data is base64-encoded before it goes into either request.
  val encodedEmvData = factory.base64Encoder.encode(emvData.toByteArray())
  // With autocomplete true the result is Completed and carries a CompletePaymentRequest; with it
  // false the result is DelayCapture and carries a SetEmvDataRequest.
  val payload = if (props.apiParameters.autocomplete) {
    PaymentPayload.EmvPayload.DipPayload.Completed(
      request,
      card,
      CompletePaymentRequest.Builder().encrypted_emv_data(encodedEmvData).build()
    )
  } else {
    PaymentPayload.EmvPayload.DipPayload.DelayCapture(
      request,
      card,
      SetEmvDataRequest.Builder().encrypted_emv_data(encodedEmvData).build()
    )
  }
  // The state is not changed here; the payload is only handed to the caller.
  setOutput(EmvWorkflowOutput.Result.OfflineEmvResult(payload))
}

/** The embedded reader asks for the PIN on the screen. */
internal fun EmvUpdater.ecrPinRequiredBlock(factory: EmvActionFactory) = startEcrPinEntry(factory)

private fun EmvUpdater.startEcrPinEntry(factory: EmvActionFactory) =
  ifState<InPayment>(factory, "ecrPinRequired") {
    val current = currentState
    // authRequest and payload exist only in ActionRequired and AuthorizingWithServer. From any
    // other InPayment state both are null, so handleEcrPinEncryptedBlock will later log the event
    // instead of authorizing.
    val (authRequest, payload) = when (current) {
      is EmvWorkflowState.ActionRequired -> current.authRequest to current.payload
      is InPayment.AuthorizingWithServer -> current.authRequest to current.payload
      else -> null to null
    }
    // PIN entry starts with an empty digit array.
    state = InPayment.EcrPinEntry(current.emvPaymentInteraction, authRequest, payload, byteArrayOf())
    setOutput(EmvWorkflowOutput.Event.CollectingEcrPin)
  }

/** A tap on the embedded reader: it encrypts the card number before the payment is authorized. */
internal fun EmvUpdater.extractEcrPanBlock(
  factory: EmvActionFactory,
  name: String,
  emvAuthRequest: EmvAuthRequest,
  updater: EmvUpdater
) = updater.ifState<InPayment>(factory, name) {
  // The auth request's data is sent as raw bytes for the reader to encrypt the card number.
  currentState.emvPaymentInteraction
    .sendAction(EmvPaymentInteractionAction.ExtractEcrPan(emvAuthRequest.requestData.toByteArray()))
  state = InPayment.WaitingForEncryptedEcrPan(currentState.emvPaymentInteraction, emvAuthRequest)
}

/** The encrypted card number is in: the tap animation plays, then the payment is authorized. */
internal fun EmvUpdater.handleEcrPanDataBlock(
  factory: EmvActionFactory,
  name: String,
  ecrPanEncrypted: EcrPanEncrypted,
  updater: EmvUpdater
) = updater.ifState<InPayment.WaitingForEncryptedEcrPan>(factory, name) {
  // The encrypted PAN block is base64-encoded and wrapped as HieroglyphPanData.
  val panData = HieroglyphPanData(factory.base64Encoder.encode(ecrPanEncrypted.encryptedPanblock))
  // The payload is built now with the PAN data, so that once the animation completes the payment
  // can be authorized without the reader again.
  state = InPayment.PlayingTapToPayAnimation(
    currentState.emvPaymentInteraction,
    currentState.emvAuthRequest,
    factory.toPayload(currentState.emvAuthRequest, encryptedPanData = panData)
  )
}

internal fun handleTapToPayAnimationCompleteBlock(factory: EmvActionFactory, updater: EmvUpdater) =
  updater.ifState<InPayment.PlayingTapToPayAnimation>(factory, "tapToPayAnimationHandler") {
    // false means the normal idempotency key is used, not the fallback key.
    factory.doAuthorizeWithServer(
      this,
      currentState.emvPaymentInteraction,
      currentState.emvAuthRequest,
      currentState.payload,
      false
    )
  }

/** The encrypted PIN is in: the payment is authorized again with it, under the fallback key. */
internal fun EmvUpdater.handleEcrPinEncryptedBlock(
  factory: EmvActionFactory,
  name: String,
  ecrPinEncrypted: EcrPinEncrypted,
  updater: EmvUpdater
) = updater.ifState<InPayment.EcrPinRequired>(factory, name) {
  val authRequest = currentState.authRequest
  val payload = currentState.payload
  // Without a stored auth request or payload there is nothing to authorize, so the event is only
  // logged.
  if (authRequest == null || payload == null) {
    factory.logUnsafeEvent(name, currentState)
  } else {
    // The encrypted PIN block is base64-encoded and wrapped as HieroglyphPinData.
    val pinData = HieroglyphPinData(factory.base64Encoder.encode(ecrPinEncrypted.encryptedPinblock))
    // The stored payload is copied with the PIN data added, and true selects the fallback
    // idempotency key.
    factory.doAuthorizeWithServer(
      this,
      currentState.emvPaymentInteraction,
      authRequest,
      payload.copy(encryptedPinData = pinData),
      true
    )
  }
}

/**
 * The embedded reader's key failed validation: it is forgotten and added again, so that it sets up
 * a new secure session, and the payment ends with a reader error.
 */
internal fun EmvUpdater.requestSecureSessionAndOutputFatalErrorBlock(
  factory: EmvActionFactory,
  name: String,
  cardreaders: Cardreaders
) {
  log("$name: renewing the embedded reader's secure session")
  // Every embedded reader in the current reader state is forgotten and then added again under the
  // same identifier.
  cardreaders.currentCardreadersState.allCardreaders
    .filter { it.isECRReadyReader() }
    .forEach {
      cardreaders.forget(it.identifier)
      cardreaders.addCardreader(it.identifier)
    }
  // The interaction is stopped before the fatal result is emitted; the reason reported is
  // CardReaderRemoved, with no error details.
  endInteraction()
  setOutput(
    EmvWorkflowOutput.Result.FatalError(
      FatalErrorReason.ReaderFatalErrorReason.CardReaderRemoved,
      processOffline = props.processOffline
    )
  )
}
