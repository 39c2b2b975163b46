/*
 * Builds RealEmoneyPaymentProcessingWorkflow objects from four injected providers. The
 * constructor, or create, stores the providers. Each get() then pulls one value from each
 * provider, in the order miryo workflow, analytics, server messenger, dangling miryo, and passes
 * them to newInstance, which calls the workflow's constructor. Callers that already hold the four
 * dependencies can skip the providers and call newInstance directly.
 */
package com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing;

import com.squareup.emoney.miryo.DanglingMiryoV2;
import com.squareup.sdk.mobilepayments.payment.emoney.miryo.EmoneyMiryoWorkflow;
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmoneyPaymentProcessingWorkflow_Factory
    implements Factory<RealEmoneyPaymentProcessingWorkflow> {
  /**
   * The wildcard bounds let a provider of any subtype be plugged in, while get() still returns a
   * value assignable to the declared parameter type.
   */
  private final Provider<? extends EmoneyMiryoWorkflow> miryoWorkflowProvider;

  private final Provider<? extends MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<? extends PaymentServiceMessenger> serverMessengerProvider;

  private final Provider<? extends DanglingMiryoV2> danglingMiryoProvider;

  public RealEmoneyPaymentProcessingWorkflow_Factory(
      Provider<? extends EmoneyMiryoWorkflow> miryoWorkflowProvider,
      Provider<? extends MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<? extends PaymentServiceMessenger> serverMessengerProvider,
      Provider<? extends DanglingMiryoV2> danglingMiryoProvider
  ) {
    this.miryoWorkflowProvider = miryoWorkflowProvider;
    this.analyticsProvider = analyticsProvider;
    this.serverMessengerProvider = serverMessengerProvider;
    this.danglingMiryoProvider = danglingMiryoProvider;
  }

  @Override
  public RealEmoneyPaymentProcessingWorkflow get() {
    // Every call constructs a fresh workflow. Java evaluates the arguments left to right, so if
    // one provider throws, the later providers are never called and no workflow is built.
    return newInstance(miryoWorkflowProvider.get(), analyticsProvider.get(), serverMessengerProvider.get(), danglingMiryoProvider.get());
  }

  public static RealEmoneyPaymentProcessingWorkflow_Factory create(
      Provider<? extends EmoneyMiryoWorkflow> miryoWorkflowProvider,
      Provider<? extends MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<? extends PaymentServiceMessenger> serverMessengerProvider,
      Provider<? extends DanglingMiryoV2> danglingMiryoProvider
  ) {
    return new RealEmoneyPaymentProcessingWorkflow_Factory(miryoWorkflowProvider, analyticsProvider, serverMessengerProvider, danglingMiryoProvider);
  }

  public static RealEmoneyPaymentProcessingWorkflow newInstance(EmoneyMiryoWorkflow miryoWorkflow,
      MobilePaymentsSdkAnalytics analytics, PaymentServiceMessenger serverMessenger,
      DanglingMiryoV2 danglingMiryo) {
    return new RealEmoneyPaymentProcessingWorkflow(miryoWorkflow, analytics, serverMessenger, danglingMiryo);
  }
}
