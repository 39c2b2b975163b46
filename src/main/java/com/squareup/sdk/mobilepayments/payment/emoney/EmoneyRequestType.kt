package com.squareup.sdk.mobilepayments.payment.emoney

/** What an e-money (FeliCa) request asks of the card: its balance, or a payment. */
enum class EmoneyRequestType {
  CHECK_BALANCE,
  PAYMENT_PROCESSING
}
