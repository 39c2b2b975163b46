package com.squareup.sdk.mobilepayments.payment

/**
 * @property buyerSuppliedMoney The cash the buyer handed over.
 * @property changeBackMoney The change given back.
 */
data class CashPaymentDetails(
  val buyerSuppliedMoney: Money,
  val changeBackMoney: Money
)
