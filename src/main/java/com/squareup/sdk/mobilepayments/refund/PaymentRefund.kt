package com.squareup.sdk.mobilepayments.refund

import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.PaymentProcessingFee

/**
 * A refund of a payment as the server made it.
 *
 * @property createdAt When it was made, RFC 3339.
 * @property processingFee The fees Square took, or gave back, for it.
 */
data class PaymentRefund(
  val id: String,
  val status: Status,
  val createdAt: String,
  val updatedAt: String,
  val paymentId: String?,
  val amountMoney: Money,
  val appFeeMoney: Money?,
  val locationId: String?,
  val orderId: String?,
  val teamMemberId: String?,
  val reason: String?,
  val processingFee: List<PaymentProcessingFee>,
) {
  enum class Status {
    PENDING,
    COMPLETED,
    REJECTED,
    FAILED,
    UNKNOWN
  }
}
