package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardreaderType
import com.squareup.container.Loggable
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.ReaderVasResponse
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Payment

/**
 * Only the concrete class's simple name is logged, so field values such as payments, requests and
 * cards never reach toLogString. A class with no simple name yields an empty string. Data
 * subclasses still generate their own toString, because this override is not final.
 */
sealed class PaymentEngineOutput : Loggable {
  /**
   * Returns a string representation of the PaymentEngine value.
   *
   * Uses [toLogString]
   */
  override fun toString() = toLogString()

  /**
   * Returns a log string representation of the PaymentEngine value.
   */
  override fun toLogString() = this::class.simpleName.orEmpty()

  /** Result that emerges after the engine has completed tender processing */
  sealed class Result : PaymentEngineOutput() {
    // offlineMode has no default but comes after the defaulted errors. A caller that skips errors
    // must therefore pass offlineMode by name.
    data class Canceled(
      val reason: CanceledReason,
      val errors: List<ErrorDetails> = emptyList(),
      val offlineMode: Boolean
    ) : Result() {
      /**
       * An indicator of the reason for the cancellation. A cancellation can occur in multiple ways -
       * from developer or user initiated cancellation, to expired timers or unrecoverable flows.
       */
      sealed class CanceledReason {
        /**
         * Object reasons print as their simple class name. Data reasons generate their own
         * toString, which includes their reason or message.
         */
        override fun toString(): String = this::class.simpleName.orEmpty()

        /** Indicates that a timed out non-fatal error lead to a transaction cancellation. */
        object NonFatalErrorNoInteractionTimeout : CanceledReason()

        /** Indicates that a timed out fatal error lead to a transaction cancellation. */
        object FatalErrorNoInteractionTimeout : CanceledReason()

        /** Indicates that no reader interaction happened before the timeout. */
        object NoReaderInteractionTimeout : CanceledReason()

        /** Indicates that a no contact timeout occurred */
        object NfcTimeout : CanceledReason()

        /** Indicates that manual card entry timed out. */
        object ManualCardEntryTimeout : CanceledReason()

        /** Work flow was cancelled by user, usually an explicit back button. */
        object UserCanceled : CanceledReason()

        /** An application selection screen was presented because the card supported multiple
         * apps and the user cancelled the selection.
         */
        object ApplicationSelectionCanceled : CanceledReason()

        /** An account selection screen was presented because the card has multiple
         * accounts (defined by the combination of app and purchase flag) and the user cancelled
         * the selection.
         */
        object AccountSelectionCanceled : CanceledReason()

        /** The user canceled the whole transaction when a non fatal error occurred and the pop up
         * was showing. The pop up gives the user a choice between retry the transaction and cancel
         * the transaction.
         */
        object UserCanceledAfterRetryableNetworkError : CanceledReason()

        /** Merchant canceled the transaction on the error screen after a fatal error. */
        data class UserCanceledAfterFatalError(
          val reason: FatalErrorReason
        ) : CanceledReason()

        /** Merchant canceled the transaction on the error screen after an invalid parameters error. */
        data class UserCanceledAfterInvalidParamsError(
          val additionalDebugMessage: String
        ) : CanceledReason()

        /** The user canceled the whole transaction when a swipe failure occurred and the pop up
         * was showing. The pop up gives the user a choice between retry the transaction and cancel
         * the transaction.
         */
        object UserCanceledAfterSwipeFailure : CanceledReason()

        /** Work flow was cancelled by developer. */
        object DeveloperCanceled : CanceledReason()

        /** Work flow was cancelled because the application was backgrounded by the host app.
         */
        object ApplicationBackgrounded : CanceledReason()

        /** The user canceled a retryable e-money error screen. */
        data class EmoneyUserCanceledAfterRetryableError(
          val reason: PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
        ) : CanceledReason()

        /** The user canceled a fatal e-money error screen. */
        data class EmoneyUserCanceledAfterFatalError(
          val reason: PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
        ) : CanceledReason()

        /** The user canceled instead of continuing in offline mode. */
        object UserCanceledInsteadOfOffline : CanceledReason()

        /** The user canceled EBT account type entry. */
        object EbtAccountTypeEntryCanceled : CanceledReason()

        /** The user selected the cancel option on the PIN entry screen. */
        object PinEntryCanceled : CanceledReason()
      }
    }

    // A terminal result with no payload, unlike Finished.
    object CheckBalanceCompleted : Result()

    /** The payment workflow completed successfully */
    data class Finished(
      val payment: Payment,
      val readerRequestsSignature: Boolean,
      val issuerRequestsSignature: Boolean
    ) : Result()

    /** Payload created by the payment workflow */
    sealed class PaymentPayload : Result() {
      /**
       * Card is always null for CompletePaymentPayload and always non-null for the EMV payloads.
       * It is nullable only for CreatePaymentPayload.
       */
      abstract val card: Card?

      data class CompletePaymentPayload(
        val completePaymentRequest: CompletePaymentRequest
      ) : PaymentPayload() {        override val card: Card? = null
      }

      /**
       * Input method is supplied by the caller here, unlike the EMV payloads, which fix it. The
       * card may be null.
       */
      data class CreatePaymentPayload(
        val createPaymentRequest: CreatePaymentRequest,
        val inputMethod: InputMethod,
        override val card: Card?
      ) : PaymentPayload()

      /** Payment payloads that contain emv data such contactless (tap) or chip (card insertion). */
      sealed class EmvPayload(
        open val createPaymentRequest: CreatePaymentRequest,
        override val card: Card?,
        open val inputMethod: InputMethod
      ) : PaymentPayload() {
        /**
         * Input method is always CONTACTLESS, and the card is narrowed to non-null.
         */
        data class ContactlessPayload(
          override val createPaymentRequest: CreatePaymentRequest,
          override val card: Card
        ) : EmvPayload(createPaymentRequest, card, InputMethod.CONTACTLESS)

        /** Payment payloads that contain emv data via a chip card (card insertion). */
        sealed class DipPayload(
          override val createPaymentRequest: CreatePaymentRequest,
          override val card: Card
        ) : EmvPayload(
          createPaymentRequest = createPaymentRequest,
          card = card,
          inputMethod = InputMethod.CHIP
        ) {
          /**
           * Carries the EMV data request alongside the create request, instead of a complete
           * request. Input method is CHIP, as for every DipPayload.
           */
          data class DelayCapture(
            override val createPaymentRequest: CreatePaymentRequest,
            override val card: Card,
            val setEmvDataRequest: SetEmvDataRequest
          ) : DipPayload(createPaymentRequest, card)

          /**
           * Carries both the create request and the complete request for a chip payment. Input
           * method is CHIP.
           */
          data class Completed(
            override val createPaymentRequest: CreatePaymentRequest,
            override val card: Card,
            val completePaymentRequest: CompletePaymentRequest
          ) : DipPayload(createPaymentRequest, card)
        }
      }
    }

    // Carries the reader's VAS response as a terminal result rather than as an event.
    data class VasResponseOutput(
      val readerVasResponse: ReaderVasResponse
    ) : Result()
  }

  /** Non completed events generated by the payment workflow engine */
  sealed class Event : PaymentEngineOutput() {
    /** Event fired when processing has started. */
    data class Processing(val info: ProcessingInfo) : Event() {
      /**
       * Sealed, so a when over processing info must cover NoInfo and SwipedCard.
       */
      sealed interface ProcessingInfo {
        /**
         * Used when processing starts without card or reader details. As a data object it prints
         * as "NoInfo".
         */
        data object NoInfo : ProcessingInfo

        /**
         * Processing info for a card that was swiped on a reader.
         */
        data class SwipedCard(val card: Card, val readerType: CardreaderType) : ProcessingInfo
      }
    }

    object NoReadersAvailable : Event()

    object CollectingEcrPin : Event()

    /** An event posted by the payment workflow to indicate that a fatal error has occurred. */
    data class FatalError(
      val reason: FatalErrorReason,
      val errors: List<ErrorDetails> = emptyList(),
      val offlineMode: Boolean
    ) : Event()

    /** An event posted by the payment workflow to indicate that a retryable event has occurred. */
    data class RetryableError(
      val reason: RetryableErrorReason
    ) : Event()

    /** An event posted by the payment workflow to indicate that an NFC timeout has occurred. */
    data class NfcTimeout(
      val inCardNotPresentFlow: Boolean,
      val offlineMode: Boolean
    ) : Event()
  }
}
