package com.squareup.sdk.mobilepayments.payment

import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.Result

/** Takes payments. */
interface PaymentManager {
  /**
   * Starts the payment activity for [paymentParameters], prompting the buyer as
   * [promptParameters] says. [callback] gets the finished [Payment] or a failure.
   */
  fun startPaymentActivity(
    paymentParameters: PaymentParameters,
    promptParameters: PromptParameters,
    callback: Callback<Result<Payment, PaymentErrorCode>>
  ): PaymentHandle
}
