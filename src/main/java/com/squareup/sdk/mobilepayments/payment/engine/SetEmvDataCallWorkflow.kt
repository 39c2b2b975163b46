/*
 * Wraps the set-EMV-data service call in the shared ServiceCallWorkflow. doCall forwards the
 * parameters to PaymentServiceMessenger.setEmvData and returns its Single, while callKey names
 * this call for the base workflow.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataParameters
import com.squareup.sdk.mobilepayments.services.payment.SetEmvDataResult
import com.squareup.sdk.mobilepayments.shared.service.ServiceCallWorkflow
import io.reactivex.Single
import javax.inject.Inject

class SetEmvDataCallWorkflow @Inject constructor(
  val serviceMessenger: PaymentServiceMessenger
) : ServiceCallWorkflow<SetEmvDataParameters, SetEmvDataResult>() {
  override val callKey: String = "SetEmvDataCall"

  override fun doCall(params: SetEmvDataParameters): Single<SetEmvDataResult> =
    serviceMessenger.setEmvData(params)
}
