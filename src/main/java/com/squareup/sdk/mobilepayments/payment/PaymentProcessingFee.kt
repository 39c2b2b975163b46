package com.squareup.sdk.mobilepayments.payment

import java.util.Date

/** A fee Square takes for processing a payment or refund: from when, which kind, how much. */
data class PaymentProcessingFee(
  val effectiveAt: Date,
  val type: Type,
  val amountMoney: Money,
) {
  enum class Type {
    /** The fee taken when the payment was made. */
    INITIAL,
    /** A later change to it, e.g. given back by a refund. */
    ADJUSTMENT
  }
}
