package com.squareup.sdk.mobilepayments.payment.ui

import com.squareup.workflow1.ui.ViewRegistry

/** The views of the payment screens that [com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity] shows. */
interface PaymentStatusViewRegistry : ViewRegistry
