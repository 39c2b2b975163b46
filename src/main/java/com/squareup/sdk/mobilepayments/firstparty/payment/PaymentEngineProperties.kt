package com.squareup.sdk.mobilepayments.firstparty.payment

import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.cardreader.CardreaderType
import java.util.Locale

/** What the payment engine is run with: a payment to create, or an approved one to complete. */
sealed class PaymentEngineProperties {
  abstract val processOffline: Boolean
  abstract val buyerLocale: Locale

  data class CreatePaymentProperties(
    val apiParameters: PaymentParameters,
    override val processOffline: Boolean,
    val attribution: PaymentAttribution,
    override val buyerLocale: Locale = Locale.getDefault(),
    val firstPartyParameters: FirstPartyParameters? = null,
    /** The SDK's application id, which a payment stored offline is kept under. */
    val applicationId: String = ""
  ) : PaymentEngineProperties()

  data class CompletePaymentProperties(
    val paymentId: String,
    override val processOffline: Boolean,
    val isFirstParty: Boolean,
    override val buyerLocale: Locale = Locale.getDefault(),
    val tmnPaymentData: TmnPaymentData = TmnPaymentData.NoTmnPayment
  ) : PaymentEngineProperties() {
    /** Whether the payment was made with e-money (a TMN payment) and what it left on the card. */
    sealed class TmnPaymentData {
      data object NoTmnPayment : TmnPaymentData()

      data class HasTmnPayment(val brand: Card.Brand, val remainingBalance: Money?) : TmnPaymentData()
    }
  }

  /** What a first-party point of sale adds to a payment. */
  data class FirstPartyParameters(
    val cardSurchargeMoney: Money? = null,
    val cardreaderProperties: CardreaderProperties? = null,
    val skipApprovedRendering: Boolean = false,
    val paymentContinuation: PaymentContinuation = PaymentContinuation.NoContinuation,
    val fallBackIdempotencyKey: String? = null,
    val enableSonicBrandingSounds: Boolean = false,
    val allowGiftCardInSwipeFallback: Boolean = false,
    val loyaltyPassInfo: LoyaltyPassInfo = LoyaltyPassInfo.NoLoyaltyPass
  )

  data class CardreaderProperties(
    val shouldStartReadersForECR: Boolean,
    val allowSwipes: Boolean
  )

  /** Where a payment begun elsewhere goes on: a card already swiped, or an e-money request. */
  sealed class PaymentContinuation {
    data object NoContinuation : PaymentContinuation()

    class SwipeContinuation(
      val card: Card,
      val cardBytes: ByteArray,
      val readerType: CardreaderType
    ) : PaymentContinuation()

    sealed class EmoneyContinuation(val brand: Card.Brand) : PaymentContinuation() {
      class CheckBalanceContinuation(brand: Card.Brand) : EmoneyContinuation(brand)

      class PaymentProcessingContinuation(brand: Card.Brand) : EmoneyContinuation(brand)
    }
  }
}
