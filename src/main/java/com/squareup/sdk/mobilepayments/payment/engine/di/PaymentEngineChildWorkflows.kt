/*
 * Groups the QR scan, manual entry and EMV child processes so the payment engine receives them as
 * one injected object.
 */
package com.squareup.sdk.mobilepayments.payment.engine.di

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.processing.ManualEntryProcess
import com.squareup.sdk.mobilepayments.payment.engine.processing.QrScanProcess
import javax.inject.Inject

internal class PaymentEngineChildWorkflows @Inject constructor(
  val qrScan: QrScanProcess,
  val manualEntry: ManualEntryProcess,
  val emvWorkflow: EmvWorkflow,
)
