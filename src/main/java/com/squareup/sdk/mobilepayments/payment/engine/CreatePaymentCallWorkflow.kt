/*
 * Adapts the payment service's create call to the shared service-call workflow: doCall forwards
 * the creation parameters to the messenger's create call and returns that Single as the workflow
 * result, with nothing added.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.shared.service.ServiceCallWorkflow
import io.reactivex.Single
import javax.inject.Inject

internal class CreatePaymentCallWorkflow @Inject constructor(
  val serviceMessenger: PaymentServiceMessenger
) : ServiceCallWorkflow<CreatePaymentParameters, CreatePaymentResult>() {
  /**
   * Distinct from the completion workflow's key, so the two calls are kept apart.
   */
  override val callKey: String = "CreatePaymentCall"

  override fun doCall(params: CreatePaymentParameters): Single<CreatePaymentResult> {
    return serviceMessenger.create(params)
  }
}
