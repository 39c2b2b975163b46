package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.sdk.mobilepayments.refund.engine.InternalRefundParameters
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.Workflow

/**
 * Refund UI workflow taking [InternalRefundParameters], emitting [RefundUiOutput]s and
 * rendering [MobilePaymentsSdkScreen]s.
 */
internal interface RefundUiWorkflow :
  Workflow<InternalRefundParameters, RefundUiOutput, MobilePaymentsSdkScreen>
