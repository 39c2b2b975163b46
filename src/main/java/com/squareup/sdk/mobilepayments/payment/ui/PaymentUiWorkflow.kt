package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/** The payment engine's renderings as the payment screens, and the engine's outputs. */
interface PaymentUiWorkflow :
  Workflow<PaymentEngineProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>
