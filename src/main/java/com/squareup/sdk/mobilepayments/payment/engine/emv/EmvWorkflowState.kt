package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cdx.payment.EmvPaymentInteraction
import com.squareup.cdx.payment.PaymentInteractionEvent.Request.EmvAuthRequest
import com.squareup.container.Loggable
import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason
import kotlinx.coroutines.Job

/**
 * The states of [EmvWorkflow]. Each holds the [job] of the workflow's session: an interaction
 * started on a reader is cancelled when that job ends.
 */
sealed class EmvWorkflowState : Loggable {
  abstract val job: Job

  /** Why the workflow waits for a card or a reader, shown as its rendering. */
  sealed class Reason {
    data object Started : Reason()

    data object NfcTimedOut : Reason()

    data class ReaderError(val error: RetryableErrorReason.RetryableReaderErrorReason) : Reason()
  }

  /** Nothing started yet. */
  data class Initializing(override val job: Job) : EmvWorkflowState()

  /** No interaction runs: waiting for a reader to connect again (or a card, after an NFC timeout). */
  data class WaitingForReaderToReconnect(override val job: Job, val reason: Reason) : EmvWorkflowState()

  /** Offline without EMV store and forward: only swipes are taken. */
  data class WaitingForSwipesOnly(override val job: Job, val reason: Reason) : EmvWorkflowState()

  /** An interaction runs on the readers. */
  sealed class InPayment(open val isCancelable: Boolean) : EmvWorkflowState() {
    abstract val emvPaymentInteraction: EmvPaymentInteraction

    override val job: Job get() = (emvPaymentInteraction as AutoCancelableEmvPaymentInteraction).job

    data class WaitingForCard(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val reason: Reason
    ) : InPayment(isCancelable = true)

    data class AuthorizingWithCard(
      override val emvPaymentInteraction: EmvPaymentInteraction
    ) : InPayment(isCancelable = true)

    /** After the PIN of a payment the server asked a PIN for: waiting for the card's new request. */
    data class ScaAwaitingEmvAuthRequestData(
      override val emvPaymentInteraction: EmvPaymentInteraction
    ) : InPayment(isCancelable = true)

    data class ApplicationSelection(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val applications: List<EmvApplication>
    ) : InPayment(isCancelable = true)

    data class AccountSelection(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val accounts: List<PaymentAccountType>
    ) : InPayment(isCancelable = true)

    data class PinEntry(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val cardDescription: CardDescription?,
      val canSkip: Boolean,
      val finalPinAttempt: Boolean,
      val useFallbackIdempotencyKey: Boolean,
      val isContactlessPinEntry: Boolean
    ) : InPayment(isCancelable = true)

    /** The PIN typed on the screen is being encrypted by the embedded reader, for [payload]. */
    data class EcrPinRequired(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val authRequest: EmvAuthRequest?,
      val payload: AuthorizingWithServer.EmvPayload?
    ) : InPayment(isCancelable = true)

    /** The buyer types the PIN on the screen for [payload]; the digits are kept until submitted. */
    data class EcrPinEntry(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val authRequest: EmvAuthRequest?,
      val payload: AuthorizingWithServer.EmvPayload?,
      val pinDigits: ByteArray
    ) : InPayment(isCancelable = true)

    /** The embedded reader encrypts the card number of [emvAuthRequest]. */
    data class WaitingForEncryptedEcrPan(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val emvAuthRequest: EmvAuthRequest
    ) : InPayment(isCancelable = true)

    /** A tap on the embedded reader was read: its animation plays before [payload] is authorized. */
    data class PlayingTapToPayAnimation(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val emvAuthRequest: EmvAuthRequest,
      val payload: AuthorizingWithServer.EmvPayload
    ) : InPayment(isCancelable = true)

    data class AuthorizingWithServer(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val payload: EmvPayload,
      val useFallbackIdempotencyKey: Boolean,
      val authRequest: EmvAuthRequest
    ) : InPayment(isCancelable = false) {
      /** What the card asked to be authorized, and how it was read. */
      data class EmvPayload(
        val contactless: Boolean,
        val cardPresenceRequired: Boolean,
        val card: CardDescription,
        val dataToAuthorize: ByteArray,
        val encryptedPanData: HieroglyphPanData? = null,
        val encryptedPinData: HieroglyphPinData? = null
      ) {
        val inputMethod: InputMethod get() = if (contactless) InputMethod.CONTACTLESS else InputMethod.CHIP
        val cardBytes: ByteArray get() = dataToAuthorize
      }

      override fun toLogString(): String =
        "${super.toLogString()}, inputMethod=${payload.inputMethod}"
    }

    /** The server authorized the payment; its answer goes to the card. */
    data class CompletingWithCard(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val payment: Payment,
      val authDataFromServer: ByteArray,
      val inputMethod: InputMethod,
      val issuerRequestsSignature: Boolean,
      val cardPresenceRequired: Boolean
    ) : InPayment(isCancelable = false)

    /** An offline chip payment: the card approves it without the server. */
    data class CompletingWithCardOffline(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val emvAuthRequest: EmvAuthRequest
    ) : InPayment(isCancelable = false)

    /** The card approved; the server gets its EMV data (completes the payment with autocomplete). */
    data class FinishingWithServer(
      override val emvPaymentInteraction: EmvPaymentInteraction,
      val payment: Payment,
      val emvDataFromReader: ByteArray,
      val autoComplete: Boolean,
      val issuerRequestsSignature: Boolean,
      val readerRequestsSignature: Boolean
    ) : InPayment(isCancelable = false)

    override fun toLogString(): String = "${super.toLogString()}, isCancelable=$isCancelable"
  }

  /** The server asked the card for more (a PIN): its answer goes to the card. */
  data class ActionRequired(
    override val emvPaymentInteraction: EmvPaymentInteraction,
    val authDataFromServer: ByteArray,
    val inputMethod: InputMethod,
    val cardPresenceRequired: Boolean,
    val authRequest: EmvAuthRequest,
    val payload: InPayment.AuthorizingWithServer.EmvPayload
  ) : InPayment(isCancelable = false)

  /** The server could not be reached; [previousState] is tried again on retry. */
  data class RetryableNetworkError(
    override val emvPaymentInteraction: EmvPaymentInteraction,
    val reason: RetryableErrorReason.RetryableNetworkErrorReason,
    val previousState: InPayment
  ) : InPayment(isCancelable = true)

  override fun toLogString(): String = "${this::class.java.simpleName}@${hashCode()}"
}

/** The result of starting an interaction on the readers. */
sealed class StartEmvPaymentInteractionResult {
  data class Success(val emvPaymentInteraction: EmvPaymentInteraction) : StartEmvPaymentInteractionResult()

  data class Failure(
    val fatalErrorReason: com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
  ) : StartEmvPaymentInteractionResult()
}
