package com.squareup.cdx.payment

import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.EmvApplication
import com.squareup.cardreader.PaymentAccountType
import com.squareup.cardreader.PaymentFeatureOutput.CardAction
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.StandardPaymentMessage
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.VasLoyaltyResult
import com.squareup.cardreader.PaymentFeatureOutput.EmvPaymentFeatureOutput.VasProtocol
import com.squareup.util.ComparableByteArray

/**
 * Event types reported during a payment interaction.
 */
sealed interface PaymentInteractionEvent : InteractionEventApi {

  /**
   * By default only the class name is logged, so payload bytes such as card data, PIN blocks and
   * PAN blocks stay out of logs. Overrides append only enum names or booleans.
   */
  fun asLogString(): String = javaClass.simpleName
  /**
   * Only FatalError and Result subtypes end an interaction. Requests, card presence, VAS responses
   * and the Ecr events are not terminal, so a new subtype is non-terminal unless it extends
   * Result.
   */
  fun isTerminal(): Boolean = (this is InteractionEvent.FatalError) || (this is Result)

  /**
   * Result/payment events; these are terminal.
   */
  sealed class Result : PaymentInteractionEvent {
    object PaymentCanceled : Result()

    data class PaymentApprovedByCard(
      val data: List<Byte>,
      val approvedOffline: Boolean,
      val signatureRequested: Boolean
    ) : Result()

    /**
     * @property terminatedReason Generic reason that the card denied the transaction
     * @property cardDescription Card info from the card that declined, or null if there is none
     * @property cardAction Optional directive from card that we should ask the user to remove the
     *                      card and/or retap.
     * @property data If we successfully queried the card for data about the decline,
     *           those bytes are returned here.
     */
    data class PaymentTerminated(
      val data: List<Byte>,
      val cardDescription: CardDescription?,
      val terminatedReason: TerminatedReason,
      val cardAction: CardAction? = null
    ) : Result() {
      /**
       * Only the reason's enum name is appended. Card data and description stay out of the log.
       */
      override fun asLogString(): String = super.asLogString() + "[terminatedReason=${terminatedReason.name}]"

      enum class TerminatedReason { GenericDecline, CallBank, Declined, TryAgain, NotAccepted, NfcTimeout, VasPaymentError }

      /** Creates a termination without any card data. */
      constructor(terminatedReason: TerminatedReason): this(data = emptyList(), cardDescription = null, terminatedReason = terminatedReason)
    }

    data class PaymentCompletedBySuccessfulSwipe(
      val successfulSwipe: SwipeEvent.SuccessfulSwipe,
      val fallbackType: FallbackType
    ) : Result() {
      /** This essentially indicates why a manual swipe fallback occurred, or [None] if it wasn't a fallback.  */
      enum class FallbackType { Scheme, Technical, None }
    }

    // This extends Result and is terminal, unlike the VasResponse events. Equality on its
    // ByteArray fields compares array references, not contents.
    data class VasErrorResponse(
      val vasProtocol: VasProtocol,
      val loyaltyResult: VasLoyaltyResult,
      val merchantLoyaltyData: ByteArray,
      val buyerLoyaltyData: ByteArray
    ) : Result()

  }

  /** Events that request user input in the UI. */
  sealed class Request : PaymentInteractionEvent {
    data class ApplicationSelectionRequired(
      val applications: List<EmvApplication>
    ) : Request()

    data class AccountSelectionRequired(
      val accountTypes: List<PaymentAccountType>,
      val languagePrefs: List<String>,
      val applicationId: String
    ) : Request()

    data class EmvAuthRequest(
      val requestData: List<Byte>,
      val cardPresenceRequired: Boolean,
      val cardDescription: CardDescription,
      val contactless: Boolean
    ) : Request()

    data class PinRequest(
      val cardDescription: CardDescription,
      val canSkip: Boolean = false,
      val finalPinAttempt: Boolean = false
    ) : Request()

    data class CardActionRequired(
      val cardAction: CardAction,
      val standardMessage: StandardPaymentMessage
    ) : Request() {
      /**
       * Only enum names are appended, so the log string carries no card data.
       */
      override fun asLogString(): String = super.asLogString() + "[cardAction=${cardAction.name}, standardMessage=${standardMessage.name}]"
    }

    data class SwipePassthrough(val successfulSwipe: SwipeEvent.SuccessfulSwipe) : Request()
    data object EcrPinRequest : Request()
  }

  data class CardPresenceChanged(val present: Boolean) : PaymentInteractionEvent {
    override fun asLogString(): String = super.asLogString() + "[present=$present]"
  }

  /**
   * These events are not Result subtypes, so isTerminal is false for them.
   */
  sealed interface VasResponse : PaymentInteractionEvent {
    /**
     * ComparableByteArray is used here so that equality of this data class can follow the buyer
     * data's contents.
     */
    data class VasResponseReceivedDataFromBuyer(val buyerLoyaltyData: ComparableByteArray) : VasResponse
    object VasResponsePassSentToBuyer : VasResponse
  }

  /**
   * Equality on these ByteArray fields compares array references, not contents.
   */
  data class EcrPanEncrypted(
    val encryptedPanblock: ByteArray,
    val encryptionIv: ByteArray,      // iv used for encryptedPanblock

    val hmacPan: ByteArray,
    val sealedTicket: ByteArray,
    val nonce: Long,
    val pseudoPanblock: ByteArray
  ) : PaymentInteractionEvent {

  }

  data class EcrPinEncrypted(
    val encryptedPinblock: ByteArray,
    val pseudoPanblock: ByteArray,
    val hmacPinblock: ByteArray
  ) : PaymentInteractionEvent


  object EcrKeyValidationFailed : PaymentInteractionEvent

  data class AccessiblePinTutorialVisibilityChanged(val isDisplayed: Boolean) : PaymentInteractionEvent
}
