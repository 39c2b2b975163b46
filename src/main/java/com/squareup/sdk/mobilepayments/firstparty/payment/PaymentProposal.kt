package com.squareup.sdk.mobilepayments.firstparty.payment

/** A payment proposal opened with the server before an e-money card is read, and the payment made from it. */
data class PaymentProposal(
  val id: String,
  val status: Status,
  val paymentId: String?
) {
  enum class Status { PENDING, READY, COMPLETED, CANCELED, FAILED }
}
