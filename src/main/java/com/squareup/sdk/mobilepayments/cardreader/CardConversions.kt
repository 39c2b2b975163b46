package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreader.CardBrand
import com.squareup.cardreader.CardDescription
import com.squareup.cardreader.CardInfo
import com.squareup.cardreader.CardIssuerBank
import com.squareup.sdk.mobilepayments.payment.Card

/** The SDK's card for what a reader read: the brand by name (else OTHER_BRAND), last four, expiry, holder. */
fun CardDescription.toV2Card(): Card {
  val brand = when (cardBrand) {
    CardBrand.UNION_PAY -> Card.Brand.CHINA_UNIONPAY
    else -> Card.Brand.entries.firstOrNull { it.name == cardBrand.name } ?: Card.Brand.OTHER_BRAND
  }
  val builder = Card.Builder(brand, last4)
  expirationMonth?.toIntOrNull()?.let { builder.expirationMonth(it) }
  expirationYear?.toIntOrNull()?.let { builder.expirationYear(it) }
  name?.let { builder.cardholderName(it) }
  issuerIdNumber?.let { builder.bin(it) }
  return builder.build()
}

/** The reader's description of an SDK card: the brand by name (else UNKNOWN_BRAND), two-digit expiry. */
fun Card.toCardDescription(): CardDescription = CardDescription(
  cardBrand = when (brand) {
    Card.Brand.CHINA_UNIONPAY -> CardBrand.UNION_PAY
    else -> CardBrand.entries.firstOrNull { it.name == brand.name } ?: CardBrand.UNKNOWN_BRAND
  },
  last4 = lastFourDigits,
  name = cardholderName,
  cardIssuerBank = CardIssuerBank.BANK_UNKNOWN,
  issuerIdNumber = bin,
  expirationMonth = expirationMonth?.toString()?.padStart(2, '0'),
  expirationYear = expirationYear?.let { (it % 100).toString().padStart(2, '0') },
)

/** What the buyer is shown of the card a PIN is asked for. */
fun CardDescription.toCardInfo(): CardInfo = CardInfo(cardBrand, last4, name, expirationMonth, expirationYear)

/** The SDK's card for a card the reader's swipe gave: the brand by name, last four, expiry, holder. */
fun shadow.com.squareup.Card.toV2Card(): Card {
  val sdkBrand = when (brand) {
    shadow.com.squareup.Card.Brand.MASTER_CARD -> Card.Brand.MASTERCARD
    shadow.com.squareup.Card.Brand.UNION_PAY -> Card.Brand.CHINA_UNIONPAY
    else -> Card.Brand.entries.firstOrNull { it.name == brand.name } ?: Card.Brand.OTHER_BRAND
  }
  val builder = Card.Builder(sdkBrand, pan.digits.takeLast(4))
  expirationMonth?.toIntOrNull()?.let { builder.expirationMonth(it) }
  expirationYear?.toIntOrNull()?.let { builder.expirationYear(it) }
  name?.let { builder.cardholderName(it) }
  issuerIdNumber?.let { builder.bin(it) }
  return builder.build()
}
