package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/**
 * Stores a payment that the engine took while offline, to be uploaded later, and shows it being
 * recorded, then its success or failure. It ends with the stored payment as the payment's result,
 * or with a cancel once the seller leaves a failure.
 */
internal interface StorePaymentOfflineWorkflow :
  Workflow<StorePaymentOfflineWorkflow.Props, PaymentEngineOutput, MobilePaymentsSdkScreen> {

  /** The payment's properties, the payload the engine gave and the SDK's application id. */
  data class Props(
    val engineProperties: PaymentEngineProperties,
    val paymentPayload: PaymentPayload,
    val applicationId: String,
  )
}
