package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.workflow1.Workflow

/** Takes one payment from method selection to its result, rendering each step for the payment UI. */
interface PaymentEngine : Workflow<PaymentEngineProperties, PaymentEngineOutput, PaymentEngineRendering>
