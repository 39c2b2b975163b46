package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardreaderType
import com.squareup.container.Loggable
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyRequestType
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.EbtAccountType
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType

/**
 * The states that the [PaymentEngine] moves through as it collects and processes a payment.
 */
internal sealed class PaymentEngineState : Loggable {

  /**
   * The state of the payment engine where an ongoing payment can be in progress.
   */
  sealed class InPayment(open val isCancelable: Boolean) : PaymentEngineState() {

    /** A payment is being processed. */
    sealed class Processing(override val isCancelable: Boolean) : InPayment(isCancelable) {
      /**
       * Only ProcessingEmv takes inputMethod and isCancelable from its constructor. Every other
       * Processing subclass fixes both.
       */
      abstract val inputMethod: InputMethod

      /**
       * An EMV payment is in progress.
       *
       * @param inputMethod The input method the buyer used to provide their payment.
       * @param isCancelable True when the payment is in a state that may be canceled.
       */
      data class ProcessingEmv(
        override val inputMethod: InputMethod,
        override val isCancelable: Boolean
      ) : Processing(isCancelable = isCancelable)

      /** A card on file payment is in progress. */
      data class ProcessingCardOnFile(val cardId: String, val customerId: String) :
        Processing(isCancelable = false) {
        override val inputMethod: InputMethod = InputMethod.CARD_ON_FILE
      }

      /** A swipe payment is in progress. */
      data class ProcessingSwipe(
        val fallbackType: FallbackType,
        val card: CardDescription,
        val cardBytes: ByteArray,
        val readerType: CardreaderType
      ) : Processing(isCancelable = false) {
        override val inputMethod: InputMethod = InputMethod.SWIPE
      }

      /** A manually entered card payment is in progress. */
      object ProcessingManualEntry : Processing(isCancelable = true) {
        override val inputMethod: InputMethod = InputMethod.MANUAL_ENTRY
      }

      /** A cash payment is in progress. */
      data class ProcessingCash(val buyerSuppliedMoney: Money) : Processing(isCancelable = false) {
        override val inputMethod: InputMethod = InputMethod.CASH
      }

      /** An emoney payment is in progress. */
      data class ProcessingEmoneyRequest(
        val requestType: EmoneyRequestType,
        val brand: Card.Brand
      ) : Processing(isCancelable = true) {
        override val inputMethod: InputMethod = InputMethod.EMONEY
      }

      /** An external payment is in progress. */
      data class ProcessingExternal(val externalPaymentDetails: ExternalPaymentDetails) :
        Processing(isCancelable = false) {
        override val inputMethod: InputMethod = InputMethod.EXTERNAL
      }

      /** A house account payment is in progress. */
      data class ProcessingHouseAccount(val paymentSourceToken: String, val customerId: String) :
        Processing(isCancelable = false) {
        override val inputMethod: InputMethod = InputMethod.SQUARE_ACCOUNT
      }

      /** A QR code payment is in progress. */
      data class ProcessingQrPayment(
        val type: PushPaymentType,
        val transactionId: String,
        val buyer: PushPaymentBuyer? = null
      ) : Processing(isCancelable = true) {
        override val inputMethod: InputMethod = InputMethod.QR_SCAN
      }
    }

    /** A payment authorization request is in progress. */
    data class AuthorizingWithServer(val payload: AuthorizingWithServerPayload) :
      InPayment(isCancelable = false) {

      /**
       * Two states are equal exactly when their payloads are equal, and the javaClass check keeps
       * any other state type from matching. Payload classes compare their ByteArray fields by
       * reference, so equal bytes in separate arrays make unequal payloads.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AuthorizingWithServer

        if (payload != other.payload) return false

        return true
      }

      /**
       * Kept consistent with equals: equal payloads give equal hash codes.
       */
      override fun hashCode(): Int {
        return payload.hashCode()
      }

      /**
       * Only the payload's class name is logged, so card bytes, PIN data, tokens and ids in the
       * payload stay out of this line.
       */
      override fun toLogString(): String =
        "${super.toLogString()}, payload=${payload::class.java.simpleName}"

      /**
       * The same payload is carried through FetchingEbtKey, AwaitingPinEntry and
       * AwaitingEbtAccountTypeEntry into AuthorizingWithServer.
       */
      sealed class AuthorizingWithServerPayload {
        sealed class CardPayload : AuthorizingWithServerPayload() {
          abstract val card: CardDescription
          abstract val cardBytes: ByteArray

          data class SwipePayload(
            override val card: CardDescription,
            override val cardBytes: ByteArray,
            val fallbackType: FallbackType,
            val ebtAccountType: EbtAccountType? = null,
            val encryptedPinData: HieroglyphPinData? = null,
            val readerType: CardreaderType
          ) : CardPayload() {
            override val inputMethod = InputMethod.SWIPE
          }

          data class ManualEntryPayload(
            override val card: CardDescription,
            override val cardBytes: ByteArray
          ) : CardPayload() {
            override val inputMethod = InputMethod.MANUAL_ENTRY
          }
        }

        data class CardOnFilePayload(val cardId: String, val customerId: String) :
          AuthorizingWithServerPayload() {
          override val inputMethod = InputMethod.CARD_ON_FILE
        }

        data class CashPayload(val buyerSuppliedMoney: Money) : AuthorizingWithServerPayload() {
          override val inputMethod = InputMethod.CASH
        }

        data class HouseAccountPayload(val paymentSourceToken: String, val customerId: String) :
          AuthorizingWithServerPayload() {
          override val inputMethod = InputMethod.SQUARE_ACCOUNT
        }

        data class ExternalPayload(val externalPaymentDetails: ExternalPaymentDetails) :
          AuthorizingWithServerPayload() {
          override val inputMethod = InputMethod.EXTERNAL
        }

        /**
         * Each concrete payload fixes this value, so the input method follows from the payload
         * type alone.
         */
        abstract val inputMethod: InputMethod
      }
    }

    /** Fetching the ebt key from the server. */
    data class FetchingEbtKey(val payload: AuthorizingWithServer.AuthorizingWithServerPayload) :
      InPayment(isCancelable = true) {
      /**
       * Logs the payload type only, as AuthorizingWithServer does.
       */
      override fun toLogString(): String =
        "${super.toLogString()}, payload=${payload::class.java.simpleName}"
    }

    /** A PIN needs to be entered. */
    data class AwaitingPinEntry(
      val payload: AuthorizingWithServer.AuthorizingWithServerPayload,
      val pinDigits: ByteArray,
      val cardDescription: CardDescription?,
      val canSkip: Boolean,
      val finalPinAttempt: Boolean,
      val requestedByReader: Boolean
    ) : InPayment(isCancelable = true)

    /** An EBT account type needs to be selected. */
    data class AwaitingEbtAccountTypeEntry(
      val payload: AuthorizingWithServer.AuthorizingWithServerPayload,
      val ebtAccountTypes: List<EbtAccountType>
    ) : InPayment(isCancelable = true) {
      /**
       * Logs the payload type only; the account type list is left out.
       */
      override fun toLogString(): String =
        "${super.toLogString()}, payload=${payload::class.java.simpleName}"
    }

    /** A network error occurred that may be retried from [previousState]. */
    data class RetryableNetworkError(
      val reason: RetryableErrorReason.RetryableNetworkErrorReason,
      val previousState: PaymentEngineState
    ) : InPayment(isCancelable = true) {
      /**
       * The previous state is logged in brackets, so a chain of wrapped states nests its log text
       * one level per wrap.
       */
      override fun toLogString(): String =
        "${super.toLogString()}, reason=${reason::class.java.simpleName}, previousState=[${previousState.toLogString()}]"
    }

    /** The engine is waiting for the buyer to select a payment method. */
    data class WaitingForMethodSelection(val retryableErrorReason: RetryableErrorReason? = null) :
      InPayment(isCancelable = true)

    /** A payment is being captured without the card present. */
    data class CapturingWithoutCardPresent(val paymentId: String) : InPayment(isCancelable = false)

    /**
     * For example, a suspended PIN prompt logs as "AwaitingPinEntry@<hash>, isCancelable=true".
     */
    override fun toLogString(): String = "${super.toLogString()}, isCancelable=$isCancelable"
  }

  /**
   * The completed state of the payment.
   *
   * @param payment The finished payment data to be passed back to the caller.
   * @param previousState The [PaymentEngineState] immediately before this one.
   * @param readerRequestsSignature True if the reader requested a signature, false otherwise.
   * @param issuerRequestsSignature True if the issuer requested a signature, false otherwise.
   */
  data class Approved(
    val payment: Payment,
    val previousState: PaymentEngineState,
    val readerRequestsSignature: Boolean,
    val issuerRequestsSignature: Boolean
  ) : PaymentEngineState() {
    /**
     * Only the reader flag is logged, not issuerRequestsSignature. The previous state is nested in
     * brackets.
     */
    override fun toLogString(): String =
      "${super.toLogString()}, readerRequestsSignature=$readerRequestsSignature, previousState=[${previousState.toLogString()}]"
  }

  /**
   * The payment could not be completed. See the [FatalErrorReason] for details.
   */
  data class FatalError(val reason: FatalErrorReason, val details: List<ErrorDetails> = listOf()) :
    PaymentEngineState() {
    /**
     * Logs the reason and every details entry through their own toString.
     */
    override fun toLogString(): String = "${super.toLogString()}, reason=$reason, details=$details"
  }

  /**
   * Data subclasses have content-based hash codes, so equal states log the same identifier.
   * Objects such as ProcessingManualEntry use their identity hash.
   */
  override fun toLogString(): String = "${this::class.java.simpleName}@${this.hashCode()}"

  /**
   * A data class still generates its own toString, because this override is not final. This
   * version is used only by non-data subclasses such as ProcessingManualEntry.
   */
  override fun toString(): String = toLogString()
}
