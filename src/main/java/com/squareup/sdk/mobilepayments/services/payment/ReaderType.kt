package com.squareup.sdk.mobilepayments.services.payment

/** The kind of reader a card-present payment was read by, as the payment request names it. */
enum class ReaderType {
  R4,
  R6,
  R12,
  X2,
  T2,
  T3,
  MCR
}
