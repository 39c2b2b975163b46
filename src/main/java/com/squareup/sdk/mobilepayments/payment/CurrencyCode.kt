package com.squareup.sdk.mobilepayments.payment

/** ISO 4217 currency codes. */
enum class CurrencyCode {
  USD
}
