package com.squareup.qrpushpayments.state

/**
 * The buyer of a QR push payment, as identified by scanning the buyer's code.
 */
sealed class PushPaymentBuyer {
  /** A Cash App buyer, known by their cashtag. */
  data class CashAppBuyer(val cashTag: String) : PushPaymentBuyer()
}
