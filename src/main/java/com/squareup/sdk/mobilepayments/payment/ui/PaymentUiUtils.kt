/*
 * Builds localized display text for the payment UI: a card's brand and last four digits, the
 * charged total including tip, and a breakdown line for tipped or cash payments. Brand names come
 * from string resources, and each text is bound to the buyer's locale through localized. SDK money
 * values are converted to proto Money so the shared formatter can render them. The tipAmount
 * property feeds both the total and the breakdown, so properties that are not
 * CreatePaymentProperties produce no tip and an empty total.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.protos.common.CurrencyCode
import com.squareup.protos.common.Money
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Success.CashSuccess
import com.squareup.text.Formatter
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel

import java.util.Locale

internal fun Card.brandAndLast4(locale: Locale): TextModel<CharSequence> {
  // The brand name is resolved to a localized resource first, then combined with the card's last
  // four digits.
  return formattedBrandAndLast4(brand.humanReadableName(locale), lastFourDigits, locale)
}

internal fun Card.Brand.humanReadableName(locale: Locale): TextModel<CharSequence> {
  // The when is used as an expression with no else branch, so every Card.Brand value needs an
  // entry here or the code will not compile.
  return ResourceString(
      when (this) {
        Card.Brand.AMERICAN_EXPRESS -> R.string.mpsdk_brand_americanexpress
        Card.Brand.MASTERCARD -> R.string.mpsdk_brand_mastercard
        Card.Brand.VISA -> R.string.mpsdk_brand_visa
        Card.Brand.DISCOVER -> R.string.mpsdk_brand_discover
        Card.Brand.DISCOVER_DINERS -> R.string.mpsdk_brand_discoverdiners
        Card.Brand.EBT -> R.string.mpsdk_brand_ebt
        Card.Brand.EFTPOS -> R.string.mpsdk_brand_eftpos
        Card.Brand.FELICA -> R.string.mpsdk_brand_felica
        Card.Brand.INTERAC -> R.string.mpsdk_brand_interac
        Card.Brand.JCB -> R.string.mpsdk_brand_jcb
        Card.Brand.OTHER_BRAND -> R.string.mpsdk_brand_other
        Card.Brand.ALIPAY -> R.string.mpsdk_brand_alipay
        Card.Brand.SQUARE_GIFT_CARD -> R.string.mpsdk_brand_sqgiftcard
        Card.Brand.SQUARE_CAPITAL_CARD -> R.string.mpsdk_brand_sqcapital
        Card.Brand.CASH_APP -> R.string.mpsdk_brand_cashapp
        Card.Brand.ID -> R.string.mpsdk_emoney_brand_id
        Card.Brand.QUICPAY -> R.string.mpsdk_emoney_brand_quicpay
        Card.Brand.SUICA -> R.string.mpsdk_emoney_brand_suica
        Card.Brand.CHINA_UNIONPAY -> R.string.mpsdk_unionpay_international
      }
  ).localized(locale)
}

internal fun <T : CharSequence> TextModel<out T>.localized(buyerLocale: Locale): LocaleTextModel<T> {
  return LocaleTextModel(buyerLocale, this)
}

internal fun Money.formatWith(moneyFormatter: Formatter<Money>): String {
  return moneyFormatter.format(this).toString()
}

/**
 * The currency is matched by enum constant name, so valueOf throws IllegalArgumentException if the
 * proto CurrencyCode has no constant with the same name.
 */
internal fun com.squareup.sdk.mobilepayments.payment.Money.toProtoMoney() = Money(
    amount,
    CurrencyCode.valueOf(currencyCode.name)
)

internal val PaymentEngineProperties.tipAmount: Long
  get() {
    // Falls back to 0 when the properties are not for creating a payment or no tip money was set.
    return (this as? CreatePaymentProperties)?.apiParameters?.tipMoney?.amount ?: 0L
  }

internal fun PaymentEngineProperties.getFormattedAmountWithTips(moneyFormatter: Formatter<Money>): String {
  return if (this is CreatePaymentProperties) {
    // The amounts are added without comparing currencies, so 1000 plus a 150 tip formats as 1150
    // in the amount's currency.
    val newAmount = this.apiParameters.amountMoney.amount + tipAmount
    val money =
      Money(newAmount, CurrencyCode.valueOf(this.apiParameters.amountMoney.currencyCode.name))
    money.formatWith(moneyFormatter)
  } else ""
}

internal fun PaymentEngineProperties.getBreakdown(
  moneyFormatter: Formatter<Money>,
  rendering: PaymentEngineRendering? = null
): TextModel<CharSequence> {
  // The tip breakdown wins over a cash rendering, and tipAmount > 0 guarantees tipMoney is
  // non-null for the !! below.
  return if (this is CreatePaymentProperties && tipAmount > 0) {
    PhraseModel(R.string.mpsdk_breakdown_format)
        .with("amount", apiParameters.amountMoney.toProtoMoney().formatWith(moneyFormatter))
        .with("tip", apiParameters.tipMoney!!.toProtoMoney().formatWith(moneyFormatter))
        .localized(buyerLocale)
  } else if (rendering is CashSuccess) {
    PhraseModel(R.string.mpsdk_breakdown_format_cash)
        .with(
            "change_back_money",
            if (rendering.changeBackMoney.amount == 0L) ResourceString(R.string.mpsdk_no).localized(buyerLocale)
            else FixedText<CharSequence>(
                rendering.changeBackMoney.toProtoMoney().formatWith(moneyFormatter)
            ).localized(buyerLocale)
        )
        .with(
            "buyer_supplied_money",
            rendering.buyerSuppliedMoney.toProtoMoney().formatWith(moneyFormatter)
        )
        .localized(buyerLocale)
  } else {
    // Untipped non-cash payments get no breakdown text.
    TextModel.empty
  }
}
