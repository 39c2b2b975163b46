/*
 * Bridges the app's payment messages to the native payment feature and turns the native callbacks
 * into outputs for the app. handleMessage creates the native feature on InitializePaymentFeature
 * and keeps its pointer. Every other message needs that pointer, maps to one native call, and has
 * its result code converted, sent to the app and returned. The native side calls back through the
 * PaymentFeature methods, which this object implements and hands over at initialization, so card
 * presence, authorization requests, swipes and completion arrive as EmvPaymentFeatureOutput
 * values. resetIfInitialized ends and frees the native feature, so InitializePaymentFeature must
 * be sent again before any other message can succeed.
 */
package com.squareup.cardreader

import com.squareup.cardreader.PaymentFeatureMessage.CancelPayment
import com.squareup.cardreader.PaymentFeatureMessage.InitializePaymentFeature
import com.squareup.cardreader.PaymentFeatureMessage.ProcessARPC
import com.squareup.cardreader.PaymentFeatureMessage.RequestCardPresence
import com.squareup.cardreader.PaymentFeatureMessage.SelectAccountType
import com.squareup.cardreader.PaymentFeatureMessage.SelectApplication
import com.squareup.cardreader.PaymentFeatureMessage.StartEmvPaymentInteraction
import com.squareup.cardreader.PaymentFeatureMessage.StartStoreAndForwardEmvPaymentInteraction
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.OnPaymentCompleteResult
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.StandardPaymentMessage
import com.squareup.cardreader.PaymentFeatureOutput.PaymentFeatureResult
import com.squareup.cardreader.PaymentFeatureOutput.PaymentResult
import com.squareup.cardreader.lcr.CrPaymentPaymentResult
import com.squareup.cardreader.lcr.CrPaymentResult
import com.squareup.cardreader.lcr.CrPaymentStdMsg
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_payment_t

/**
 * The reader's payment feature: set up for the merchant's category and currency, it tells whether
 * a card sits in the slot and runs EMV payments. The result of each payment input is also sent to
 * the app (as [PaymentFeatureResult]); what the card asks and how the payment ends come back by
 * callback.
 */
internal class PaymentFeatureV2(
  private val posSender: SendsToPos<PaymentFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: PaymentFeatureNativeInterface,
) : CanReset, PaymentFeature, ReaderMessageHandler<PaymentFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  /**
   * Set only by InitializePaymentFeature and cleared by resetIfInitialized; while it is null,
   * every other message is answered with NotInitialized and no native call is made.
   */
  private var featurePointer: SWIGTYPE_p_cr_payment_t? = null

  override fun handleMessage(message: PaymentFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    // Initialization is answered with the generic Success or Failure output and, unlike the other
    // messages, is not sent to the app; a null from the native call means creation failed.
    if (message is InitializePaymentFeature) {
      // Passing this makes this object the target of the native feature's callbacks.
      featurePointer = nativeFeature.payment_initialize(
        cardreaderProvider.cardreaderPointer(), this, message.mcc, message.currencyCode
      )
      return if (featurePointer != null) ReaderMessage.ReaderOutput.Success(message) else ReaderMessage.ReaderOutput.Failure(message)
    }
    // For example, CancelPayment sent before initialization produces
    // PaymentFeatureResult(CancelPayment, NotInitialized), which is sent to the app and also
    // returned.
    val pointer = featurePointer ?: return PaymentFeatureResult(message, PaymentResult.NotInitialized).also {
      posSender.sendResponseToPos(it)
    }
    // There is no else branch, so a new message type needs its own branch here; each branch yields
    // one CrPaymentResult.
    val result = when (message) {
      // Presence comes back later through onCardPresenceChanged. The two start messages differ
      // only in the last flag, which is true for store-and-forward.
      RequestCardPresence -> nativeFeature.cr_payment_get_card_presence(pointer)
      is StartEmvPaymentInteraction ->
        nativeFeature.cr_payment_start_payment(pointer, message.amountAuthorized, message.currentTimeMillis, false)
      is StartStoreAndForwardEmvPaymentInteraction ->
        nativeFeature.cr_payment_start_payment(pointer, message.amountAuthorized, message.currentTimeMillis, true)
      is ProcessARPC -> nativeFeature.cr_payment_process_arpc(pointer, message.data.toByteArray())
      is SelectApplication -> nativeFeature.cr_payment_select_application(pointer, message.application.adfName.toByteArray())
      is SelectAccountType -> nativeFeature.cr_payment_select_account_type(pointer, message.account.ordinal)
      // The InitializePaymentFeature branch below is never reached, because that message returned
      // earlier; it exists only to complete the when.
      CancelPayment -> nativeFeature.cr_payment_cancel_payment(pointer)
      is InitializePaymentFeature -> CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS
      // NFC records are not read or written by this feature's native side.
      is RecordInteraction -> CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED
      // Nor does it run transit/e-money (FeliCa) transactions.
      is TmnInteraction.StartTmnTransaction, TmnInteraction.CancelTmnTransaction -> CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED
    }
    // The same converted result is sent to the app and returned to the caller.
    return PaymentFeatureResult(message, result.toPosEnum()).also { posSender.sendResponseToPos(it) }
  }

  /**
   * Called by the native feature; the flag goes to the app unchanged.
   */
  override fun onCardPresenceChanged(cardPresent: Boolean) {
    posSender.sendResponseToPos(EmvPaymentFeatureOutput.OnCardPresenceChanged(cardPresent))
  }

  /**
   * The contactless flag picks one of two outputs with the same fields; the request bytes become a
   * List<Byte> so they fit the serializable output.
   */
  override fun onEmvAuthRequest(requestData: ByteArray, cardPresenceRequired: Boolean, contactless: Boolean, card: CardInfo, issuerIdNumber: String?) {
    val description = card.toCardDescription(issuerIdNumber)
    posSender.sendResponseToPos(
      if (contactless) {
        EmvPaymentFeatureOutput.OnContactlessEmvAuthRequest(requestData.toList(), cardPresenceRequired, description)
      } else {
        EmvPaymentFeatureOutput.OnEmvAuthRequest(requestData.toList(), cardPresenceRequired, description)
      }
    )
  }

  /**
   * The raw track bytes and the card's description go to the app, which processes the swipe.
   */
  override fun onSwipePassthrough(trackData: ByteArray, card: CardInfo, issuerIdNumber: String?) {
    posSender.sendResponseToPos(EmvPaymentFeatureOutput.OnSwipePassthrough(trackData.toList(), card.toCardDescription(issuerIdNumber)))
  }

  override fun onPaymentComplete(
    result: Int,
    paymentData: ByteArray,
    approvedOffline: Boolean,
    card: CardInfo?,
    issuerIdNumber: String?,
    stdMsg: Int,
  ) {
    // The outcome and the standard message arrive as native integer codes, so swigToEnum turns
    // each into its native enum before it is mapped to the app's enum.
    val completeResult = when (CrPaymentPaymentResult.swigToEnum(result)) {
      CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE -> OnPaymentCompleteResult.SuccessIccApprove
      CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE_WITH_SIGNATURE -> OnPaymentCompleteResult.SuccessIccApproveWithSignature
      CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_DECLINE -> OnPaymentCompleteResult.FailureIccDecline
      CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_REVERSE -> OnPaymentCompleteResult.FailureIccReverse
      CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_TERMINATED -> OnPaymentCompleteResult.Terminated
      CrPaymentPaymentResult.CR_PAYMENT_PAYMENT_RESULT_TIMED_OUT -> OnPaymentCompleteResult.TimedOut
    }
    // The native standard message code is decoded the same way and mapped name for name.
    val message = when (CrPaymentStdMsg.swigToEnum(stdMsg)) {
      CrPaymentStdMsg.CR_PAYMENT_STD_MSG_NONE -> StandardPaymentMessage.None
      CrPaymentStdMsg.CR_PAYMENT_STD_MSG_APPROVED -> StandardPaymentMessage.Approved
      CrPaymentStdMsg.CR_PAYMENT_STD_MSG_DECLINED -> StandardPaymentMessage.Declined
      CrPaymentStdMsg.CR_PAYMENT_STD_MSG_CALL_YOUR_BANK -> StandardPaymentMessage.CallYourBank
      CrPaymentStdMsg.CR_PAYMENT_STD_MSG_NOT_ACCEPTED -> StandardPaymentMessage.NotAccepted
      CrPaymentStdMsg.CR_PAYMENT_STD_MSG_PLEASE_TRY_AGAIN -> StandardPaymentMessage.PleaseTryAgain
    }
    // The card description is null when the native side passes no card; the card action is always
    // None on this path.
    posSender.sendResponseToPos(
      EmvPaymentFeatureOutput.OnPaymentComplete(
        completeResult, paymentData.toList(), approvedOffline, card?.toCardDescription(issuerIdNumber), message, CardAction.None,
      )
    )
  }

  /**
   * Terminates and then frees the native feature, in that order; nothing happens when the feature
   * was never created.
   */
  override fun resetIfInitialized() {
    featurePointer?.let {
      nativeFeature.cr_payment_term(it)
      nativeFeature.cr_payment_free(it)
    }
    featurePointer = null
  }

  /**
   * The native card info has no issuing bank, so BANK_UNKNOWN is used; the issuer id number is
   * passed through as given, possibly null.
   */
  private fun CardInfo.toCardDescription(issuerIdNumber: String?) = CardDescription(
    cardBrand = brand,
    last4 = last4,
    name = name,
    cardIssuerBank = CardIssuerBank.BANK_UNKNOWN,
    issuerIdNumber = issuerIdNumber,
    expirationMonth = expirationMonth,
    expirationYear = expirationYear,
  )

  /**
   * Converts the native result of a single call into the app's PaymentResult, name for name.
   */
  private fun CrPaymentResult.toPosEnum(): PaymentResult = when (this) {
    CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS -> PaymentResult.Success
    CrPaymentResult.CR_PAYMENT_RESULT_INVALID_PARAMETER -> PaymentResult.InvalidParameter
    CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED -> PaymentResult.NotInitialized
    CrPaymentResult.CR_PAYMENT_RESULT_CALL_UNEXPECTED -> PaymentResult.CallUnexpected
  }
}

/** The native payment feature's calls back into the host. */
interface PaymentFeature {
  fun onCardPresenceChanged(cardPresent: Boolean)

  /** The card asks the issuer to authorize; [requestData] is its request (tags and values). */
  fun onEmvAuthRequest(requestData: ByteArray, cardPresenceRequired: Boolean, contactless: Boolean, card: CardInfo, issuerIdNumber: String?)

  /** A swipe read during the payment, for the app to process. */
  fun onSwipePassthrough(trackData: ByteArray, card: CardInfo, issuerIdNumber: String?)

  /**
   * result and stdMsg are native enum codes passed as integers, which the implementation decodes;
   * card is null when no card is known.
   */
  fun onPaymentComplete(result: Int, paymentData: ByteArray, approvedOffline: Boolean, card: CardInfo?, issuerIdNumber: String?, stdMsg: Int)
}
