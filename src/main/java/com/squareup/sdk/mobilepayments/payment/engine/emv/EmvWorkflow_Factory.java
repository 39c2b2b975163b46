/*
 * Supplies EmvWorkflow instances through five providers, one per constructor argument. The action
 * factory arrives through its own provider. Since EmvActionFactory_Factory is itself a Provider of
 * EmvActionFactory, it can sit there, and then each get() here also builds a fresh action factory.
 * Nothing is cached between calls.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmvWorkflow_Factory implements Factory<EmvWorkflow> {
  private final Provider<CardreaderPayments> cardreaderPaymentsProvider;

  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<EmvActionFactory> actionFactoryProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  /**
   * Despite the server prefix, supplies the PaymentServiceMessenger that becomes EmvWorkflow's
   * last constructor argument.
   */
  private final Provider<PaymentServiceMessenger> serverMessengerProvider;

  public EmvWorkflow_Factory(Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<EmvActionFactory> actionFactoryProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<PaymentServiceMessenger> serverMessengerProvider) {
    this.cardreaderPaymentsProvider = cardreaderPaymentsProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.actionFactoryProvider = actionFactoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.serverMessengerProvider = serverMessengerProvider;
  }

  @Override
  public EmvWorkflow get() {
    // Resolves providers in constructor order: payments, readers, action factory, analytics,
    // messenger. A provider that returns a shared object makes that object shared across every
    // EmvWorkflow built here.
    return newInstance(cardreaderPaymentsProvider.get(), cardreadersProvider.get(),
        actionFactoryProvider.get(), analyticsProvider.get(), serverMessengerProvider.get());
  }

  public static EmvWorkflow_Factory create(Provider<CardreaderPayments> cardreaderPaymentsProvider,
      Provider<Cardreaders> cardreadersProvider, Provider<EmvActionFactory> actionFactoryProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<PaymentServiceMessenger> serverMessengerProvider) {
    // Static equivalent of the public constructor with the same five providers in order.
    return new EmvWorkflow_Factory(cardreaderPaymentsProvider, cardreadersProvider,
        actionFactoryProvider, analyticsProvider, serverMessengerProvider);
  }

  /**
   * Direct construction path for callers that already hold the five dependencies; the
   * Provider-suffixed names refer to plain instances.
   */
  public static EmvWorkflow newInstance(CardreaderPayments cardreaderPaymentsProvider,
      Cardreaders cardreadersProvider, EmvActionFactory actionFactoryProvider,
      MobilePaymentsSdkAnalytics analyticsProvider,
      PaymentServiceMessenger serverMessengerProvider) {
    return new EmvWorkflow(cardreaderPaymentsProvider, cardreadersProvider, actionFactoryProvider,
        analyticsProvider, serverMessengerProvider);
  }
}
