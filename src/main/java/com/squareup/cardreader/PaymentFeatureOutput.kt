package com.squareup.cardreader

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** Outputs of the payment feature. */
@Serializable
sealed interface PaymentFeatureOutput : ReaderMessage.ReaderOutput {
  /** The payment feature's answer to [message]. */
  @Serializable
  data class PaymentFeatureResult(
    @ProtoNumber(1) val message: PaymentFeatureMessage,
    @ProtoNumber(2) val paymentResult: PaymentResult,
  ) : PaymentFeatureOutput

  @Serializable
  enum class PaymentResult { Success, InvalidParameter, NotInitialized, CallUnexpected, SessionError }

  /** What the reader asks of the buyer (or the app) about the card. */
  @Serializable
  enum class CardAction {
    None,
    InsertCard,
    ReinsertCard,
    RequestTap,
    InsertFromContactless,
    SwipeAgain,
    RequestSwipeTechnical,
    RequestSwipeScheme,
    ContactlessPresentOnlyOne,
    ContactlessUnlockPhoneToPay,
    ContactlessSeePhone,
    ContactlessErrorTryAgain,
    ContactlessErrorTryAnotherCard,
    ContactlessCardLimitExceededTryAnotherCard,
    ContactlessLimitExceededInsertCard,
    IssuerRequestedPresentCardAgain,
  }

  /** Outputs of an EMV (chip, contactless or swipe) payment. */
  @Serializable
  sealed interface EmvPaymentFeatureOutput : PaymentFeatureOutput {
    /** Whether a card sits in the reader's slot, when asked and each time it changes. */
    @Serializable
    data class OnCardPresenceChanged(@ProtoNumber(1) val present: Boolean) : EmvPaymentFeatureOutput

    @Serializable
    data class OnCardActionRequired(
      @ProtoNumber(1) val cardAction: CardAction,
      @ProtoNumber(2) val stdMsg: StandardPaymentMessage,
    ) : EmvPaymentFeatureOutput

    @Serializable
    data class OnApplicationSelectionRequired(@ProtoNumber(1) val applications: List<EmvApplication>) : EmvPaymentFeatureOutput

    @Serializable
    data class OnAccountSelectionRequired(
      @ProtoNumber(1) val accountTypes: List<PaymentAccountType>,
      @ProtoNumber(2) val languagePrefs: List<String>,
      @ProtoNumber(3) val applicationId: String,
    ) : EmvPaymentFeatureOutput

    /** The card asks the issuer to authorize: [requestData] goes to the server. */
    @Serializable
    data class OnEmvAuthRequest(
      @ProtoNumber(1) val requestData: List<Byte>,
      @ProtoNumber(2) val cardPresenceRequired: Boolean,
      @ProtoNumber(3) val cardDescription: CardDescription,
    ) : EmvPaymentFeatureOutput

    @Serializable
    data class OnContactlessEmvAuthRequest(
      @ProtoNumber(1) val requestData: List<Byte>,
      @ProtoNumber(2) val cardPresenceRequired: Boolean,
      @ProtoNumber(3) val cardDescription: CardDescription,
    ) : EmvPaymentFeatureOutput

    /** A swipe read during the payment, passed to the app to process. */
    @Serializable
    data class OnSwipePassthrough(
      @ProtoNumber(1) val swipeData: List<Byte>,
      @ProtoNumber(2) val cardDescription: CardDescription,
    ) : EmvPaymentFeatureOutput

    @Serializable
    data class OnPaymentComplete(
      @ProtoNumber(1) val onPaymentCompleteResult: OnPaymentCompleteResult,
      @ProtoNumber(2) val paymentData: List<Byte>,
      @ProtoNumber(3) val approvedOffline: Boolean,
      @ProtoNumber(4) val cardDescription: CardDescription?,
      @ProtoNumber(5) val stdMsg: StandardPaymentMessage,
      @ProtoNumber(6) val cardAction: CardAction?,
    ) : EmvPaymentFeatureOutput

    @Serializable
    data class OnCardholderNameReceived(@ProtoNumber(1) val name: String) : EmvPaymentFeatureOutput

    @Serializable
    data class OnAudioVisualRequest(@ProtoNumber(1) val audioVisualId: Int) : EmvPaymentFeatureOutput

    @Serializable
    data class OnVasResponse(
      @ProtoNumber(1) val vasProtocol: VasProtocol,
      @ProtoNumber(2) val loyaltyResult: VasLoyaltyResult,
      @ProtoNumber(3) val merchantLoyaltyData: ByteArray,
      @ProtoNumber(4) val buyerLoyaltyData: ByteArray,
      @ProtoNumber(5) val finished: Boolean,
    ) : EmvPaymentFeatureOutput

    @Serializable
    enum class OnPaymentCompleteResult {
      SuccessIccApprove,
      SuccessIccApproveWithSignature,
      FailureIccDecline,
      FailureIccReverse,
      Terminated,
      TimedOut,
      SuccessMagstripe,
      SuccessMagstripeSchemeFallback,
      SuccessMagstripeTechnicalFallback,
    }

    /** The standard texts a payment asks to show. */
    @Serializable
    enum class StandardPaymentMessage {
      None,
      Approved,
      Declined,
      CallYourBank,
      NotAccepted,
      PleaseTryAgain,
      UseChipReader,
      ProcessingError,
    }

    @Serializable
    enum class VasProtocol { VasProtocolUrl, VasProtocolFull }

    @Serializable
    enum class VasLoyaltyResult { VasSuccess, VasDataNotFound, VasTerminated, VasCancelled, VasFailed }
  }
}

/** An application on a chip card the buyer may choose. */
@Serializable
data class EmvApplication(
  @ProtoNumber(1) val adfName: List<Byte>,
  @ProtoNumber(2) val label: String,
)

@Serializable
enum class PaymentAccountType {
  PAYMENT_ACCOUNT_TYPE_DEFAULT,
  PAYMENT_ACCOUNT_TYPE_SAVINGS,
  PAYMENT_ACCOUNT_TYPE_DEBIT,
  PAYMENT_ACCOUNT_TYPE_CREDIT,
}

/** Sounds a transit/e-money payment asks for. */
@Serializable
enum class TmnAudio { None, SuicaSuccess, SuicaSuccess2, QpSuccess, IdSuccess, Failure, ReTouchLoop }

/** Texts a transit/e-money payment asks to show. */
@Serializable
enum class TmnMessage {
  TMN_MSG_WAITING,
  TMN_MSG_RETAP_WAITING,
  TMN_MSG_PROCESSING_TRANSACTION,
  TMN_MSG_ONLINE_PROCESSING,
  TMN_MSG_COMPLETE_NORMAL_SETTLE,
  TMN_MSG_CANCEL,
  TMN_MSG_COMMON_ERROR,
  TMN_MSG_DIFFERENT_CARD,
  TMN_MSG_EXCEEDED_LIMIT_AMOUNT,
  TMN_MSG_EXPIRED_CARD,
  TMN_MSG_INSUFFICIENT_BALANCE,
  TMN_MSG_INVALID_CARD,
  TMN_MSG_LOCKED_MOBILE_SERVICE,
  TMN_MSG_POLLING_TIMEOUT,
  TMN_MSG_READ_ERROR,
  TMN_MSG_WRITE_ERROR,
  TMN_MSG_WRONG_CARD_ERROR,
  TMN_MSG_SEVERAL_SUICA_CARD,
  TMN_MSG_MIRYO_RESULT_SUCCESS,
  TMN_MSG_MIRYO_RESULT_FAILURE,
}

/** How a transit/e-money transaction ended. */
@Serializable
enum class TmnTransactionResult { TMN_RESULT_SUCCESS, TMN_RESULT_FAILURE, TMN_RESULT_CANCELED, TMN_RESULT_UNKNOWN }

/** The transit/e-money brand a payment is made with. */
@Serializable
enum class TmnBrandId { TMN_BRAND_ID_SUICA, TMN_BRAND_ID_ID, TMN_BRAND_ID_QUICPAY }

/** How long one step of a payment took on the reader. */
@Serializable
data class PaymentTiming(@ProtoNumber(1) val label: String, @ProtoNumber(2) val deltaMs: Int)
