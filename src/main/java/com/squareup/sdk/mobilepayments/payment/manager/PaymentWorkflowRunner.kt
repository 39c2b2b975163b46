package com.squareup.sdk.mobilepayments.payment.manager

import android.content.Context
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.PaymentHandle
import com.squareup.sdk.mobilepayments.payment.PromptParameters
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import kotlinx.coroutines.flow.Flow

/**
 * Runs one payment's workflow at a time; the payment activity shows its [renderings], and the
 * payment's result goes to the caller's onResult.
 */
interface PaymentWorkflowRunner {
  val renderings: Flow<MobilePaymentsSdkScreen>

  fun isPaymentWorkflowRunning(): Boolean

  fun startPayment(
    context: Context,
    props: Properties.StartPaymentProperties,
    onResult: (PaymentEngineOutput.Result) -> Unit
  ): PaymentHandle

  fun completePayment(
    context: Context,
    props: Properties.CompletePaymentProperties,
    onResult: (PaymentEngineOutput.Result) -> Unit
  ): PaymentHandle

  sealed class Properties {
    /** A new payment, with the prompt the caller asked for. */
    data class StartPaymentProperties(
      val orchestratorProps: PaymentEngineProperties.CreatePaymentProperties,
      val promptParameters: PromptParameters
    ) : Properties()

    /** The completion of a payment made earlier. */
    data class CompletePaymentProperties(
      val orchestratorProps: PaymentEngineProperties.CompletePaymentProperties
    ) : Properties()
  }
}
