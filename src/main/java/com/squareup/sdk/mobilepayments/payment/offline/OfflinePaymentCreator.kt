package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload

/** Makes the offline payment that is stored for a payment the payment engine could not send. */
internal interface OfflinePaymentCreator {
  fun createOfflinePayment(paymentPayload: PaymentPayload): OfflinePayment
}
