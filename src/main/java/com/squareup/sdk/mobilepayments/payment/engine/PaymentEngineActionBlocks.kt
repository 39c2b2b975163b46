package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.cardreader.toCardDescription
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Event.Processing.ProcessingInfo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.workflow.actionfactories.WorkflowActionFactory.SafeUpdater
import com.squareup.workflow1.WorkflowAction
import java.util.UUID

/*
 * The bodies of PaymentEngineActionFactory's actions and handlers: each moves the engine's state
 * and tells its parent what happened.
 */

private typealias EngineUpdater =
  WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>.Updater

private typealias EngineBlock = EngineUpdater.() -> Unit

private typealias SafeEngineUpdater<C> =
  SafeUpdater<PaymentEngineProperties, PaymentEngineState, C, PaymentEngineOutput>

/** Overwrites the PIN digits of a state that no longer needs them. */
internal fun zeroize(bytes: ByteArray) = bytes.zeroize()

/** Once the EMV payment is with the server, it can no longer be cancelled. */
internal fun processingEmvStateNotCancelableBlock(): EngineBlock = {
  (state as? InPayment.Processing.ProcessingEmv)?.let { state = it.copy(isCancelable = false) }
}

/** Back to method selection, showing [reason] (the reader's), which the buyer can retry from. */
internal fun showRetryableReaderErrorBlock(reason: RetryableErrorReason.RetryableReaderErrorReason): EngineBlock = {
  state = InPayment.WaitingForMethodSelection(reason)
  setOutput(Event.RetryableError(reason))
}

/** The server could not be reached: retrying goes back to the state the call was made in. */
internal fun showRetryableNetworkErrorBlock(reason: RetryableErrorReason.RetryableNetworkErrorReason): EngineBlock = {
  val previous = (state as? InPayment.RetryableNetworkError)?.previousState ?: state
  state = InPayment.RetryableNetworkError(reason, previous)
  setOutput(Event.RetryableError(reason))
}

internal fun returnToMethodSelectionBlock(): EngineBlock = {
  state = InPayment.WaitingForMethodSelection()
}

/** An EBT card needs its PIN: the encryption key is fetched first, for the payload authorized. */
internal fun startFetchingEbtKeyBlock(): EngineBlock = {
  when (val current = state) {
    is InPayment.AuthorizingWithServer -> state = InPayment.FetchingEbtKey(current.payload)
    else -> log { "startFetchingEbtKey ignored in ${current.toLogString()}" }
  }
}

/** Offline, completing a payment is handed to the caller as the request to send later. */
internal fun completeCardNotPresentPaymentOfflineBlock(parameters: CompletePaymentParameters): EngineBlock = {
  setOutput(
    Result.PaymentPayload.CompletePaymentPayload(
      CompletePaymentRequest.Builder().payment_id(parameters.payment_id).build()
    )
  )
}

/** The buyer presented a card: the EMV child now processes it. */
internal fun beginEmvProcessingBlock(inputMethod: InputMethod, isCancelable: Boolean): EngineBlock = {
  state = InPayment.Processing.ProcessingEmv(inputMethod, isCancelable)
  setOutput(Event.Processing(ProcessingInfo.NoInfo))
}

internal fun finishPaymentAfterSuccessBlock(payment: Payment, issuerRequestsSignature: Boolean): EngineBlock = {
  state = PaymentEngineState.Approved(payment, state, false, issuerRequestsSignature)
}

internal fun approveAuthorizedPaymentAfterSuccessBlock(
  payment: Payment,
  readerRequestsSignature: Boolean,
  issuerRequestsSignature: Boolean
): EngineBlock = {
  state = PaymentEngineState.Approved(payment, state, readerRequestsSignature, issuerRequestsSignature)
}

internal fun approveCardNotPresentPaymentBlock(payment: Payment): EngineBlock = {
  state = PaymentEngineState.Approved(payment, state, false, false)
}

/** After the success screen: the approved payment goes to the caller. */
internal fun finishSuccessfulPaymentBlock(): EngineBlock = {
  when (val current = state) {
    is PaymentEngineState.Approved -> setOutput(
      Result.Finished(current.payment, current.readerRequestsSignature, current.issuerRequestsSignature)
    )
    else -> log { "finishSuccessfulPayment ignored in ${current.toLogString()}" }
  }
}

/** The e-money child showed its own success: the payment goes straight to the caller. */
internal fun finishSuccessfulEmoneyPaymentBlock(payment: Payment): EngineBlock = {
  setOutput(Result.Finished(payment, false, false))
}

internal fun EngineUpdater.showFatalErrorBlock(reason: FatalErrorReason, details: List<ErrorDetails>) {
  state = PaymentEngineState.FatalError(reason, details)
  setOutput(Event.FatalError(reason, details, props.processOffline))
}

internal fun EngineUpdater.cancelPaymentBlock(reason: CanceledReason, errors: List<ErrorDetails>) {
  setOutput(Result.Canceled(reason, errors, props.processOffline))
}

internal fun EngineUpdater.noReadersAvailableBlock() = setOutput(Event.NoReadersAvailable)

internal fun EngineUpdater.collectingEcrPinBlock() = setOutput(Event.CollectingEcrPin)

/** The buyer chose to type the card in. */
internal fun SafeEngineUpdater<InPayment.WaitingForMethodSelection>.manualEntryFlowHandlerBlock(name: String) {
  log { "$name: manual entry" }
  state = InPayment.Processing.ProcessingManualEntry
  setOutput(Event.Processing(ProcessingInfo.NoInfo))
}

/** A card typed in elsewhere (with its encrypted data) is authorized with the server. */
internal fun manualEntryAuthorizationFlowHandlerBlock(
  updater: SafeEngineUpdater<InPayment.Processing.ProcessingManualEntry>,
  name: String,
  card: Card,
  cardBytes: ByteArray
) = with(updater) {
  log { "$name: authorizing the card entered" }
  state = InPayment.AuthorizingWithServer(
    AuthorizingWithServerPayload.CardPayload.ManualEntryPayload(card.toCardDescription(), cardBytes)
  )
  setOutput(Event.Processing(ProcessingInfo.NoInfo))
}

/** The buyer chose to pay by scanning a QR code of the wallet [type] names. */
internal fun qrScanFlowHandlerBlock(
  updater: SafeEngineUpdater<InPayment.WaitingForMethodSelection>,
  name: String,
  type: AdditionalPaymentMethod.Type
) = with(updater) {
  log { "$name: $type" }
  val pushPaymentType =
    PushPaymentType.entries.firstOrNull { it.name.equals(type.name, ignoreCase = true) } ?: PushPaymentType.MultiQrCode
  state = InPayment.Processing.ProcessingQrPayment(pushPaymentType, UUID.randomUUID().toString())
  setOutput(Event.Processing(ProcessingInfo.NoInfo))
}

/** A buyer who scanned elsewhere is known: the QR payment goes on for them. */
internal fun qrScanAuthorizationFlowHandlerBlock(
  updater: SafeEngineUpdater<InPayment>,
  name: String,
  buyer: PushPaymentBuyer
) = with(updater) {
  log { "$name: buyer known" }
  val current = currentState
  state = if (current is InPayment.Processing.ProcessingQrPayment) {
    current.copy(buyer = buyer)
  } else {
    InPayment.Processing.ProcessingQrPayment(PushPaymentType.MultiQrCode, UUID.randomUUID().toString(), buyer)
  }
}

internal fun cancelHandlerBlock(reason: CanceledReason): EngineBlock = {
  cancelPaymentBlock(reason, emptyList())
}

/** Retry from an error: the server call again, or method selection without the reader's error. */
internal fun SafeEngineUpdater<InPayment>.retryHandlerBlock(name: String) {
  when (val current = currentState) {
    is InPayment.RetryableNetworkError -> state = current.previousState
    is InPayment.WaitingForMethodSelection -> state = InPayment.WaitingForMethodSelection()
    else -> log { "$name ignored in ${current.toLogString()}" }
  }
}

/** Contactless reading starts again: the engine waits for a method without the earlier error. */
internal fun restartNfcHandlerBlock(): EngineBlock = {
  if (state is InPayment.WaitingForMethodSelection) {
    state = InPayment.WaitingForMethodSelection()
  }
}

internal fun pinClearedHandlerBlock(updater: SafeEngineUpdater<InPayment.AwaitingPinEntry>, name: String) =
  with(updater) {
    log { name }
    zeroize(currentState.pinDigits)
    state = currentState.copy(pinDigits = byteArrayOf())
  }

/** Leaving the app cancels a payment that can still be cancelled. */
internal fun PaymentEngineActionFactory.applicationWentToBackground(
  inPaymentState: InPayment
): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> =
  if (inPaymentState.isCancelable) {
    cancelPayment(CanceledReason.ApplicationBackgrounded)
  } else {
    WorkflowAction.noAction()
  }

/**
 * The card entry methods the readers offer now: those they are ready for, or that the reader in
 * this payment takes (in payment).
 */
internal fun InteractionReadiness.toCardEntryMethods(): Set<CardEntryMethod> = buildSet {
  fun Readiness.offered() = this is Readiness.Ready || this == Readiness.NotReady.InPayment
  if (emvDipReady.offered()) add(CardEntryMethod.EMV)
  if (emvTapReady.offered()) add(CardEntryMethod.CONTACTLESS)
  if (swipeReady.offered()) add(CardEntryMethod.SWIPED)
}
