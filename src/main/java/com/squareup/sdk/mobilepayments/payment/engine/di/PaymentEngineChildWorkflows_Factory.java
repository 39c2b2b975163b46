/*
 * Adapts the PaymentEngineChildWorkflows constructor to provider-based injection. An instance
 * holds one provider per child workflow and resolves all three each time get() runs. newInstance
 * builds the same object directly from ready workflows, and create is a static alias for the
 * constructor.
 */
package com.squareup.sdk.mobilepayments.payment.engine.di;

import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflow;
import com.squareup.sdk.mobilepayments.payment.engine.processing.ManualEntryProcess;
import com.squareup.sdk.mobilepayments.payment.engine.processing.QrScanProcess;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentEngineChildWorkflows_Factory
    implements Factory<PaymentEngineChildWorkflows> {
  private final Provider<QrScanProcess> qrScanProvider;

  private final Provider<ManualEntryProcess> manualEntryProvider;

  private final Provider<EmvWorkflow> emvWorkflowProvider;

  public PaymentEngineChildWorkflows_Factory(
      Provider<QrScanProcess> qrScanProvider,
      Provider<ManualEntryProcess> manualEntryProvider,
      Provider<EmvWorkflow> emvWorkflowProvider) {
    this.qrScanProvider = qrScanProvider;
    this.manualEntryProvider = manualEntryProvider;
    this.emvWorkflowProvider = emvWorkflowProvider;
  }

  @Override
  public PaymentEngineChildWorkflows get() {
    // Each get() asks every provider again, in the order QR, manual entry, EMV. Whether the
    // children are reused across calls therefore depends on the providers, not on this class.
    return newInstance(qrScanProvider.get(), manualEntryProvider.get(), emvWorkflowProvider.get());
  }

  public static PaymentEngineChildWorkflows_Factory create(Provider<QrScanProcess> qrScanProvider,
      Provider<ManualEntryProcess> manualEntryProvider,
      Provider<EmvWorkflow> emvWorkflowProvider) {
    return new PaymentEngineChildWorkflows_Factory(qrScanProvider, manualEntryProvider,
        emvWorkflowProvider);
  }

  /**
   * Despite their Provider-suffixed names, these parameters are already-built workflows passed
   * straight to the constructor.
   */
  public static PaymentEngineChildWorkflows newInstance(QrScanProcess qrScanProvider,
      ManualEntryProcess manualEntryProvider, EmvWorkflow emvWorkflowProvider) {
    return new PaymentEngineChildWorkflows(qrScanProvider, manualEntryProvider,
        emvWorkflowProvider);
  }
}
