/*
 * Builds ManualEntryProcess instances for Dagger from three providers: a payment-call workflow,
 * card reader payments and a card converter. The factory holds only the providers. Each get()
 * pulls one value from each provider and passes them through newInstance. Whether those three
 * dependencies are fresh or shared on each call is decided by the providers, not here.
 */
package com.squareup.sdk.mobilepayments.payment.engine.processing;

import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.payment.CardConverter;
import com.squareup.sdk.mobilepayments.payment.engine.CreatePaymentCallWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManualEntryProcess_Factory implements Factory<ManualEntryProcess> {
  private final Provider<CreatePaymentCallWorkflow> createPaymentCallWorkflowProvider;

  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  private final Provider<CardConverter> cardConverterProvider;

  public ManualEntryProcess_Factory(
      Provider<CreatePaymentCallWorkflow> createPaymentCallWorkflowProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<CardConverter> cardConverterProvider) {
    this.createPaymentCallWorkflowProvider = createPaymentCallWorkflowProvider;
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
    this.cardConverterProvider = cardConverterProvider;
  }

  @Override
  public ManualEntryProcess get() {
    // Arguments are evaluated left to right, so the providers are asked in constructor order. If
    // one throws, the later ones are not called and no process is built.
    return newInstance(createPaymentCallWorkflowProvider.get(), cardreaderPaymentsProvider.get(), cardConverterProvider.get());
  }

  public static ManualEntryProcess_Factory create(
      Provider<CreatePaymentCallWorkflow> createPaymentCallWorkflowProvider,
      Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<CardConverter> cardConverterProvider) {
    return new ManualEntryProcess_Factory(createPaymentCallWorkflowProvider, cardreaderPaymentsProvider, cardConverterProvider);
  }

  public static ManualEntryProcess newInstance(
      CreatePaymentCallWorkflow createPaymentCallWorkflow, CardreaderPayments cardreaderPayments,
      CardConverter cardConverter) {
    return new ManualEntryProcess(createPaymentCallWorkflow, cardreaderPayments, cardConverter);
  }
}
