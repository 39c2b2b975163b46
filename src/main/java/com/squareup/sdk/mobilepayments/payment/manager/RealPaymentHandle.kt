package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.sdk.mobilepayments.payment.PaymentHandle
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import io.reactivex.Observable

/**
 * The handle of a running payment: [cancel] does what the cancel of the screen shown at that
 * moment does; a screen that offers no cancel leaves the payment running.
 */
sealed class RealPaymentHandle(
  private val renderings: Observable<MobilePaymentsSdkScreen>
) : PaymentHandle {

  override fun cancel() {
    renderings.take(1).subscribe { screen -> screen.cancel?.onCancel?.invoke() }
  }

  class StartPaymentHandle(
    renderings: Observable<MobilePaymentsSdkScreen>,
    val idempotencyKey: String,
    val mode: PromptMode
  ) : RealPaymentHandle(renderings)

  class CompletePaymentHandle(
    renderings: Observable<MobilePaymentsSdkScreen>,
    val paymentId: String
  ) : RealPaymentHandle(renderings)
}
