package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.CardInfo
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryAuthorizationMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.Money

internal sealed class PaymentEngineRendering {

  data class FatalError(
    val reason: FatalErrorReason,
    val cancelHandler: () -> Unit
  ) : PaymentEngineRendering() {
    /**
     * A fatal error always offers no alternate methods.
     */
    override val alternateMethods: List<PaymentMethod> = emptyList()
  }

  data class PinEntryInProgress(
    val cardInfo: CardInfo?,
    val cancelHandler: () -> Unit,
    val clearHandler: () -> Unit,
    val digitHandler: (Int) -> Unit,
    val submitHandler: () -> Unit,
    val finalPinAttempt: Boolean
  ) : PaymentEngineRendering() {
    /**
     * While a PIN is being entered, no alternate methods are offered.
     */
    override val alternateMethods: List<PaymentMethod> = emptyList()
  }

  data class ManualEntryInProgress(
    val cancelHandler: () -> Unit,
    val resultHandler: (shadow.com.squareup.Card, Boolean) -> Unit,
    override val alternateMethods: List<PaymentMethod>
  ) : PaymentEngineRendering()

  /**
   * The private constructor limits subclasses to those nested here, so each one fixes its own tag
   * and offline flag. Only cash and external tender are marked usable offline.
   */
  sealed class PaymentMethod private constructor (
    val tag: InternalPaymentMethodTag,
    val availableOffline: Boolean
  ) {
    class RecordCashPayment(
      val trigger: (Money) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.CashEntryMethodTag,
      availableOffline = true
    )

    class RecordExternalTender(
      val trigger: (ExternalPaymentDetails) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.ExternalEntryMethodTag,
      availableOffline = true
    )

    class RecordCardOnFilePayment(
      val trigger: (customerId: String, cardId: String) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.CardOnFileEntryMethodTag,
      availableOffline = false
    )

    class RecordHouseAccountPayment(
      val trigger: (customerId: String, cardId: String) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.HouseAccountEntryMethodTag,
      availableOffline = false
    )

    /**
     * The caller picks the tag, but only from the manual credit card tag type. The other methods,
     * apart from ManualEntryAuthorization, use a fixed tag.
     */
    class ManualEntry(
      tag: ManualCreditCardTag,
      val trigger: () -> Unit
    ) : PaymentMethod(
      tag,
      availableOffline = false
    )

    /**
     * The tag comes from the caller and must be a manual entry authorization tag. The trigger
     * takes the card together with a byte array.
     */
    class ManualEntryAuthorization(
      tag: ManualEntryAuthorizationMethodTag,
      val trigger: (Card, ByteArray) -> Unit
    ) : PaymentMethod(
      tag,
      availableOffline = false
    )

    class CashAppQrScan(
      val trigger: (AdditionalPaymentMethod.Type) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.QrScanMethodTag.CashAppQrTag,
      availableOffline = false
    )

    class PayPayQrScan(
      val trigger: (AdditionalPaymentMethod.Type) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.QrScanMethodTag.PayPayQrTag,
      availableOffline = false
    )

    class QrCodeAuthorization(
      val trigger: (PushPaymentBuyer) -> Unit
    ) : PaymentMethod(
      InternalPaymentMethodTag.QrScanAuthorizationMethodTag,
      availableOffline = false
    )
  }
}
