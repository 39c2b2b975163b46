/*
 * Builds RefundEngineActionFactory for Dagger. Its one dependency is the analytics, which get()
 * reads from the provider on every call and passes to newInstance, the constructor call. create
 * does the same as calling the constructor.
 */
package com.squareup.sdk.mobilepayments.refund.engine;

import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundEngineActionFactory_Factory implements Factory<RefundEngineActionFactory> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public RefundEngineActionFactory_Factory(Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RefundEngineActionFactory get() {
    return newInstance(analyticsProvider.get());
  }

  public static RefundEngineActionFactory_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RefundEngineActionFactory_Factory(analyticsProvider);
  }

  public static RefundEngineActionFactory newInstance(MobilePaymentsSdkAnalytics analytics) {
    return new RefundEngineActionFactory(analytics);
  }
}
