package com.squareup.sdk.mobilepayments.payment

/** Returned by [PaymentManager.startPaymentActivity]; [cancel] cancels the running payment. */
interface PaymentHandle {
  fun cancel()
}
