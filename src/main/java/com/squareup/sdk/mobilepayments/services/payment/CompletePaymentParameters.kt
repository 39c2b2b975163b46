package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.payment.Money

/**
 * What completes (captures) the approved payment [payment_id]: the reader's final EMV data, if
 * any, and the amount to capture when it is not the whole authorized amount.
 */
data class CompletePaymentParameters(
  val payment_id: String,
  val emv_data: List<Byte>? = null,
  val amountMoney: Money? = null
) {
  /** Completes a payment taken without the card present: no EMV data. */
  constructor(paymentId: String, amountMoney: Money?) : this(paymentId, null, amountMoney)
}
