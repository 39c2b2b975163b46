/*
 * Builds a RealRefundUiWorkflow from a refund engine, a Money formatter, a PIN pad workflow and
 * the SDK analytics sink, each supplied through a Provider. get() pulls one value from every
 * provider and passes them to newInstance, which calls the constructor. create() only stores the
 * providers, so no dependency is resolved until get() runs.
 */
package com.squareup.sdk.mobilepayments.refund.ui;

import com.squareup.pinpad.dialog.PinPadWorkflow;
import com.squareup.protos.common.Money;
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngine;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.text.Formatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealRefundUiWorkflow_Factory implements Factory<RealRefundUiWorkflow> {
  private final Provider<RefundEngine> refundEngineProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  /**
   * The wildcard lets callers pass a provider of any PinPadWorkflow subtype. The value it yields
   * is still accepted by the PinPadWorkflow parameter of newInstance.
   */
  private final Provider<? extends PinPadWorkflow> pinPadWorkflowProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public RealRefundUiWorkflow_Factory(Provider<RefundEngine> refundEngineProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<? extends PinPadWorkflow> pinPadWorkflowProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.refundEngineProvider = refundEngineProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.pinPadWorkflowProvider = pinPadWorkflowProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealRefundUiWorkflow get() {
    // Arguments are evaluated left to right, so the engine is obtained before the formatter, the
    // PIN pad workflow and the analytics. Each call yields a new workflow object.
    return newInstance(refundEngineProvider.get(), moneyFormatterProvider.get(), pinPadWorkflowProvider.get(), analyticsProvider.get());
  }

  public static RealRefundUiWorkflow_Factory create(Provider<RefundEngine> refundEngineProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<? extends PinPadWorkflow> pinPadWorkflowProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealRefundUiWorkflow_Factory(refundEngineProvider, moneyFormatterProvider, pinPadWorkflowProvider, analyticsProvider);
  }

  public static RealRefundUiWorkflow newInstance(RefundEngine refundEngine,
      Formatter<Money> moneyFormatter, PinPadWorkflow pinPadWorkflow,
      MobilePaymentsSdkAnalytics analytics) {
    return new RealRefundUiWorkflow(refundEngine, moneyFormatter, pinPadWorkflow, analytics);
  }
}
