package com.squareup.sdk.mobilepayments.payment

/**
 * An amount of money in the smallest unit of its currency, for example 1250 USD cents for $12.50.
 */
data class Money(
  val amount: Long,
  val currencyCode: CurrencyCode
)
