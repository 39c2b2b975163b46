package com.squareup.sdk.mobilepayments.payment.engine

import android.graphics.Bitmap
import com.squareup.cardreader.CardDescription
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.InputMethod

/**
 * Sealed, so a `when` over a rendering must cover both Processing and QrDisplay, and adding a
 * subtype breaks every exhaustive match until it is handled.
 */
sealed class PaymentEngineRendering {

  /**
   * Some payment processing is happening such as communicating with a card reader or
   * authorizing a card.
   */
  data class Processing(
    val reason: ProcessingReason,
    val cancelHandler: (() -> Unit)? = null
  ) : PaymentEngineRendering() {
    /**
     * No alternate payment methods are offered while processing, whatever the reason.
     */
    override val alternateMethods: List<PaymentMethod> = emptyList()

    /**
     * Sealed, so an exhaustive `when` over reasons must handle each one, counting the
     * ProcessingEmoney group either as a whole or case by case.
     */
    sealed class ProcessingReason {
      /**
       * Authorizing a card. Provides the reader's displayable [card] if available, and the
       * card [inputMethod].
       */
      data class Authorizing(
        val card: CardDescription?,
        val inputMethod: InputMethod,
        val cardPresenceRequired: Boolean
      ) : ProcessingReason()

      /**
       * Fetching an EBT key.
       */
      data object FetchingEbtKey : ProcessingReason()

      /**
       * Loading a QR code for the given [pushPaymentType].
       */
      data class LoadingQrCode(val pushPaymentType: PushPaymentType) : ProcessingReason()

      /**
       * Processing a card.
       */
      data class ProcessingCard(val card: Card) : ProcessingReason()

      // Grouping lets one `is ProcessingEmoney` branch cover all four e-money cases.
      sealed class ProcessingEmoney : ProcessingReason() {
        /**
         * Authorizing an e-money payment.
         */
        data object AuthorizingEmoneyProcessing : ProcessingEmoney()

        /**
         * Checking an e-money balance.
         */
        data object CheckingBalanceEmoneyProcessing : ProcessingEmoney()

        /**
         * Processing an e-money payment of the given [brand].
         */
        data class GenericEmoneyProcessing(val brand: Card.Brand) : ProcessingEmoney()

        /**
         * Processing an online e-money payment.
         */
        data object OnlineEmoneyProcessing : ProcessingEmoney()
      }

      /**
       * Processing a payment.
       */
      data object ProcessingPayment : ProcessingReason()

      /**
       * Processing a QR code payment.
       */
      data class ProcessingQrCodePayment(val qrPaymentDetails: QrPaymentDetails) : ProcessingReason()

      /**
       * Reading a card.
       */
      data object ReadingCard : ProcessingReason()
    }
  }


  /**
   * Displays a QR code [image] for the given [pushPaymentType], expiring at [expiresAt].
   * [cancelHandler] is invoked to cancel while the QR code is displayed.
   */
  data class QrDisplay(
    val image: Bitmap,
    val pushPaymentType: PushPaymentType,
    val expiresAt: Long,
    val cancelHandler: () -> Unit
  ) : PaymentEngineRendering() {
    /**
     * No alternate methods while the QR code shows; unlike Processing, cancelHandler here is
     * required.
     */
    override val alternateMethods: List<PaymentMethod> = emptyList()
  }

}
