package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.qrpushpayments.PushPaymentType

/** A QR push payment the buyer made: its kind and the transaction that paid it. */
data class QrPaymentData(
  val type: PushPaymentType,
  val transactionId: String
)
