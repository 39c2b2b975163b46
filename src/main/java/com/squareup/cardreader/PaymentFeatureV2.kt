package com.squareup.cardreader

import com.squareup.cardreader.PaymentFeatureMessage.InitializePaymentFeature
import com.squareup.cardreader.PaymentFeatureMessage.RequestCardPresence
import com.squareup.cardreader.lcr.CrPaymentResult
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_payment_t

/** The reader's payment feature; so far it is set up for the merchant's category and currency and tells whether a card sits in the slot. */
internal class PaymentFeatureV2(
  private val posSender: SendsToPos<PaymentFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val nativeFeature: PaymentFeatureNativeInterface,
) : CanReset, PaymentFeature, ReaderMessageHandler<PaymentFeatureMessage, Unit, ReaderMessage.ReaderOutput> {
  private var featurePointer: SWIGTYPE_p_cr_payment_t? = null

  override fun handleMessage(message: PaymentFeatureMessage, context: Unit?): ReaderMessage.ReaderOutput {
    val result = when (message) {
      is InitializePaymentFeature -> {
        featurePointer = nativeFeature.payment_initialize(
          cardreaderProvider.cardreaderPointer(), this, message.mcc, message.currencyCode
        )
        if (featurePointer != null) CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS else CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED
      }
      RequestCardPresence -> featurePointer?.let { nativeFeature.cr_payment_get_card_presence(it) }
        ?: CrPaymentResult.CR_PAYMENT_RESULT_NOT_INITIALIZED
    }
    return if (result == CrPaymentResult.CR_PAYMENT_RESULT_SUCCESS) {
      ReaderMessage.ReaderOutput.Success(message)
    } else {
      ReaderMessage.ReaderOutput.Failure(message)
    }
  }

  override fun onCardPresenceChanged(cardPresent: Boolean) {
    posSender.sendResponseToPos(PaymentFeatureOutput.OnCardPresenceChanged(cardPresent))
  }

  override fun resetIfInitialized() {
    featurePointer?.let {
      nativeFeature.cr_payment_term(it)
      nativeFeature.cr_payment_free(it)
    }
    featurePointer = null
  }
}

/** The native payment feature's calls back into the host. */
interface PaymentFeature {
  fun onCardPresenceChanged(cardPresent: Boolean)
}
