package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.posencryption.HieroglyphPanData
import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentParameters

/**
 * Everything a create-payment request is made from: the caller's [apiParameters], who the payment
 * is for ([attribution]), the reader's state and the source of the money.
 */
data class CreatePaymentParameters(
  val processOffline: Boolean,
  val apiParameters: PaymentParameters,
  val attribution: PaymentAttribution,
  val cardPresentOptions: CardPresentOptions,
  val sourceDataParameters: SourceDataParameters,
  val cardSurchargeMoney: Money? = null
) {
  val paymentAttribution: PaymentAttribution get() = attribution

  /** Whether a reader was ready for a chip card, and why a swipe stood in for the chip. */
  data class CardPresentOptions(
    val isReaderReady: Boolean,
    val fallbackType: FallbackType
  )

  /** Why a chip card was swiped: no fallback, the chip failed (technical), or the card scheme's rules. */
  enum class FallbackType {
    NONE,
    TECHNICAL,
    SCHEME
  }

  enum class EbtAccountType {
    EBT_FOOD,
    EBT_CASH,
    EBT_WIC
  }

  /** Where the money comes from, by [inputMethod]; only the fields of that source are set. */
  class SourceDataParameters private constructor(
    val inputMethod: InputMethod,
    val cardBytes: ByteArray? = null,
    val readerType: ReaderType? = null,
    val encryptedPanData: HieroglyphPanData? = null,
    val encryptedPinData: HieroglyphPinData? = null,
    val ebtAccountType: EbtAccountType? = null,
    val buyerSuppliedMoney: Money? = null,
    val externalPaymentDetails: ExternalPaymentDetails? = null,
    val cardId: String? = null,
    val paymentSourceToken: String? = null,
    val qrPaymentData: QrPaymentData? = null
  ) {
    companion object {
      fun forEmv(
        inputMethod: InputMethod,
        cardBytes: ByteArray,
        readerType: ReaderType,
        encryptedPanData: HieroglyphPanData? = null,
        encryptedPinData: HieroglyphPinData? = null
      ) = SourceDataParameters(
        inputMethod, cardBytes, readerType, encryptedPanData = encryptedPanData,
        encryptedPinData = encryptedPinData
      )

      fun forSwipe(
        cardBytes: ByteArray,
        readerType: ReaderType,
        encryptedPinData: HieroglyphPinData? = null,
        ebtAccountType: EbtAccountType? = null
      ) = SourceDataParameters(
        InputMethod.SWIPE, cardBytes, readerType, encryptedPinData = encryptedPinData,
        ebtAccountType = ebtAccountType
      )

      fun forManualEntry(cardBytes: ByteArray) =
        SourceDataParameters(InputMethod.MANUAL_ENTRY, cardBytes)

      fun forCash(buyerSuppliedMoney: Money) =
        SourceDataParameters(InputMethod.CASH, buyerSuppliedMoney = buyerSuppliedMoney)

      fun forExternal(externalPaymentDetails: ExternalPaymentDetails) =
        SourceDataParameters(InputMethod.EXTERNAL, externalPaymentDetails = externalPaymentDetails)

      fun forCardOnFile(cardId: String) = SourceDataParameters(InputMethod.CARD_ON_FILE, cardId = cardId)

      fun forHouseAccount(paymentSourceToken: String) =
        SourceDataParameters(InputMethod.SQUARE_ACCOUNT, paymentSourceToken = paymentSourceToken)

      fun forQrScan(qrPaymentData: QrPaymentData) =
        SourceDataParameters(InputMethod.QR_SCAN, qrPaymentData = qrPaymentData)
    }
  }
}
