/*
 * Adapts the payment service's complete call to the shared service-call workflow: doCall hands the
 * completion parameters straight to the injected messenger and returns its Single unchanged,
 * adding no mapping, retry or error handling of its own.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.shared.service.ServiceCallWorkflow
import io.reactivex.Single
import javax.inject.Inject

internal class CompletePaymentCallWorkflow @Inject constructor(
  val serviceMessenger: PaymentServiceMessenger
) : ServiceCallWorkflow<CompletePaymentParameters, CompletePaymentResult>() {
  /**
   * Fixed key string required by the base workflow; it differs from the create workflow's key.
   */
  override val callKey: String = "CompletePaymentCall"

  override fun doCall(params: CompletePaymentParameters): Single<CompletePaymentResult> {
    return serviceMessenger.complete(params)
  }
}
