package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cdx.payment.PaymentInteractionEvent
import com.squareup.container.Loggable
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.sdk.mobilepayments.services.payment.PaymentError

/**
 * FatalErrorReason contains the reason that Payment engine
 * will stop processing the payment
 */
sealed class FatalErrorReason : Loggable {
  /** Error based on server message */
  sealed class ServerFatalErrorReason : FatalErrorReason() {
    /** Generic error from Server on Auth */
    data class PaymentAccountAuthorizationError(val error: PaymentError) : ServerFatalErrorReason()

    /** Generic error from backend declines */
    data class DeclinedByServer(val error: PaymentError) : ServerFatalErrorReason()

    /** Generic server error due to insertion required */
    data class InsertionRequiredError(val error: PaymentError) : ServerFatalErrorReason()

    /** Handles invalid location error */
    data class InvalidLocationError(val error: PaymentError) : ServerFatalErrorReason()

    /** Handles insufficient funds error */
    data class InsufficientFunds(val error: PaymentError) : ServerFatalErrorReason()

    /** Session has expired */
    data object SessionExpired : ServerFatalErrorReason()
  }

  /** Reader is unable to process the payment */
  sealed class ReaderFatalErrorReason : FatalErrorReason() {
    /** A chip card was swiped */
    data object ChipCardSwiped : ReaderFatalErrorReason()

    /** Embedded card reader limit exceeded */
    data object EmbeddedCardReaderLimitExceeded : ReaderFatalErrorReason()

    /** Card reader was removed during an ongoing transaction */
    data object CardReaderRemoved : ReaderFatalErrorReason()

    /** Gift Card is not allowed */
    data object GiftCardNotAllowed : ReaderFatalErrorReason()

    /** Canceled by the reader, with the reason it terminated the payment */
    data class CanceledByReader(
      val terminatedReason: PaymentInteractionEvent.Result.PaymentTerminated.TerminatedReason
    ) : ReaderFatalErrorReason() {
      /**
       * This is the only case that adds a field to its log string. Every other case logs just its
       * class name.
       */
      override fun toLogString(): String {
        // super resolves to the FatalErrorReason implementation, so the output looks like
        // "CanceledByReader[terminatedReason: <reason>]".
        return "${super.toLogString()}[terminatedReason: $terminatedReason]"
      }
    }
  }

  /** Error happened at the client side */
  sealed class ClientFatalErrorReason : FatalErrorReason() {
    /** Missing network */
    data object NoNetwork : ClientFatalErrorReason()

    /** Payment source is invalid */
    data class InvalidPaymentSource(val source: String) : ClientFatalErrorReason()

    /** Invalid request with payment error detail */
    data class InvalidRequestError(val error: PaymentError?) : ClientFatalErrorReason()

    /** Merchant is not activated */
    data class FeatureIsNotActivated(val error: PaymentError?) : ClientFatalErrorReason()

    /** Customer Id has changed */
    data class CustomerIdMismatch(val propsCustomerId: String?, val triggerCustomerId: String?) : ClientFatalErrorReason()

    /** Invalid hieroglyph key */
    data object InvalidHieroglyphKey : FatalErrorReason()

    /** Payment Offline */
    sealed class OfflineReason : ClientFatalErrorReason() {
      /** Merchant is not opted into Offline Pay */
      data object MerchantNotOptedIntoOfflineProcessing : OfflineReason()

      /** Offline storage failed */
      data class OfflineStorageFailed(val reason: String) : OfflineReason()

      /** Unable to determine total stored amount */
      data object TotalStoredAmountOfflineUnknown : OfflineReason()

      /** Total stored transaction amount capacity offline exceeded */
      data object TotalStoredAmountOfflineLimitExceeded : OfflineReason()

      /** Transaction amount capacity offline exceeded */
      data object TransactionAmountOfflineLimitExceeded : OfflineReason()

      /** Encryption of the payment data failed */
      data class EncryptionFailed(val reason: EncryptionErrorReason) : OfflineReason()

      /**
       * These are not FatalErrorReason values; they are only carried inside EncryptionFailed.
       * Because EncryptionFailed logs only its class name, which of these occurred does not appear
       * in its log string.
       */
      sealed class EncryptionErrorReason {
        data object SerializationFailed : EncryptionErrorReason()

        data object InvalidInput : EncryptionErrorReason()

        data object MissingEncryptionToken : EncryptionErrorReason()

        data object MissingAccessToken : EncryptionErrorReason()

        data object MissingCreatorCredential : EncryptionErrorReason()

        data object MissingMerchantAuthCode : EncryptionErrorReason()
      }
    }
  }

  /** Issue is related to QR Scan transactions */
  sealed class QrScanFatalErrorReason : FatalErrorReason() {
    /** QR code image has expired */
    data object QrCodeExpired : QrScanFatalErrorReason()

    /** QR code image failed to load */
    data class LoadQrImageFailed(
      val reason: QrCodeHelper.QrCodeResponse.Failure.QrCodeErrorReason
    ) : QrScanFatalErrorReason()
  }

  /**
   * EBT payments that cannot go ahead on this device. Like the other groups, each case logs under
   * its own simple name.
   */
  sealed class EbtFatalErrorReason : FatalErrorReason() {
    data object EbtPaymentIsNotSupportedOnTheDevice : EbtFatalErrorReason()

    data object EbtKeyDenied : EbtFatalErrorReason()
  }

  /**
   * Logs the runtime class's simple name, without its enclosing classes: NoNetwork logs as
   * "NoNetwork", not "ClientFatalErrorReason.NoNetwork". Constructor values such as error, source
   * or reason are left out unless a subclass overrides this.
   */
  override fun toLogString(): String = this::class.java.simpleName
}
