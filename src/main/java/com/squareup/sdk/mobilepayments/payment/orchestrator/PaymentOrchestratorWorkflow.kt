package com.squareup.sdk.mobilepayments.payment.orchestrator

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/**
 * Runs one payment for the payment activity: its screens, online or stored offline, ending with
 * the engine's result.
 */
interface PaymentOrchestratorWorkflow :
  Workflow<PaymentEngineProperties, PaymentEngineOutput, MobilePaymentsSdkScreen>
