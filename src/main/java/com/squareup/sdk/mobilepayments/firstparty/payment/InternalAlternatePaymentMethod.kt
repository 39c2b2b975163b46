/*
 * Models the alternate payment methods as a sealed set of variants, each carrying an Int label, a
 * tag and a trigger callback whose parameters differ per variant. The nested sealed tag hierarchy
 * mirrors the variants, and each variant's constructor narrows the tag parameter to its own tag
 * type, so a variant cannot be built with another variant's tag. Each variant states whether it is
 * available offline, and only ExternalEntryMethod and CashEntryMethod report true.
 */
package com.squareup.sdk.mobilepayments.firstparty.payment

import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.Money

sealed class InternalAlternatePaymentMethod(
  val label: Int,
  val tag: InternalPaymentMethodTag
) {
  /** Whether or not this payment is available offline. */
  abstract val availableOffline: Boolean

  /**
   * Grouping tags such as QrScanMethodTag and ManualEntryMethodTag let one variant class accept
   * several concrete tags, while a when over the sealed tag type stays exhaustive.
   */
  sealed class InternalPaymentMethodTag {
    sealed class QrScanMethodTag : InternalPaymentMethodTag() {
      data object CashAppQrTag : QrScanMethodTag()
      data object PayPayQrTag : QrScanMethodTag()
    }
    data object ManualEntryAuthorizationMethodTag : InternalPaymentMethodTag()
    sealed class ManualEntryMethodTag : InternalPaymentMethodTag() {
      data object ManualCreditCardTag : ManualEntryMethodTag()
    }
    data object QrScanAuthorizationMethodTag : InternalPaymentMethodTag()
    data object HouseAccountEntryMethodTag : InternalPaymentMethodTag()
    data object CardOnFileEntryMethodTag : InternalPaymentMethodTag()
    data object ExternalEntryMethodTag : InternalPaymentMethodTag()
    data object CashEntryMethodTag : InternalPaymentMethodTag()
  }

  /**
   * Accepts only a QrScanMethodTag, so its tag is either CashAppQrTag or PayPayQrTag.
   */
  class QrScanMethod(
    label: Int,
    tag: InternalPaymentMethodTag.QrScanMethodTag,
    val trigger: (AdditionalPaymentMethod.Type) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {

    override val availableOffline = false
  }

  class ManualEntryAuthorizationMethod(
    label: Int,
    tag: InternalPaymentMethodTag.ManualEntryAuthorizationMethodTag,
    val trigger: (Card, ByteArray) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {
    override val availableOffline = false
  }

  /**
   * AdditionalPaymentMethodConverter.toApiMethod maps this variant and no other; the KeyedMethod
   * it builds gets this trigger, or an empty lambda when enableTrigger is false.
   */
  class ManualEntryMethod(
    label: Int,
    tag: InternalPaymentMethodTag.ManualEntryMethodTag,
    val trigger: () -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {
    override val availableOffline = false
  }

  class QrScanAuthorizationMethod(
    label: Int,
    tag: InternalPaymentMethodTag.QrScanAuthorizationMethodTag,
    val trigger: (PushPaymentBuyer) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {
    override val availableOffline = false
  }

  /**
   * Has the same trigger signature as CardOnFileEntryMethod, so only the class and tag tell the
   * two apart.
   */
  class HouseAccountEntryMethod(
    label: Int,
    tag: InternalPaymentMethodTag.HouseAccountEntryMethodTag,
    val trigger: (customerId: String, token: String) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {
    override val availableOffline = false
  }

  class CardOnFileEntryMethod(
    label: Int,
    tag: InternalPaymentMethodTag.CardOnFileEntryMethodTag,
    val trigger: (customerId: String, token: String) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {

    override val availableOffline = false
  }

  class ExternalEntryMethod(
    label: Int,
    tag: InternalPaymentMethodTag.ExternalEntryMethodTag,
    val trigger: (ExternalPaymentDetails) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {
    override val availableOffline = true
  }

  class CashEntryMethod(
    label: Int,
    tag: InternalPaymentMethodTag.CashEntryMethodTag,
    val trigger: (Money) -> Unit
  ) : InternalAlternatePaymentMethod(label, tag) {
    override val availableOffline = true
  }
}
