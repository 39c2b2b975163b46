package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import kotlinx.coroutines.flow.Flow

/** Runs the payment workflow; the payment activity shows its [renderings]. */
interface PaymentWorkflowRunner {
  val renderings: Flow<MobilePaymentsSdkScreen>
}
