/*
 * Builds MobilePaymentsSdkCardreadersEventLogger objects for Dagger from one analytics dependency.
 * get() reads the stored provider and passes the result to newInstance, which calls the logger's
 * constructor. create() returns a new factory on every call. The no-argument logging factories do
 * not, because they share a single instance.
 */
package com.squareup.sdk.mobilepayments.logging;

import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobilePaymentsSdkCardreadersEventLogger_Factory implements Factory<MobilePaymentsSdkCardreadersEventLogger> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public MobilePaymentsSdkCardreadersEventLogger_Factory(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MobilePaymentsSdkCardreadersEventLogger get() {
    // Reads the provider on each call, so each get() builds a new logger around whatever analytics
    // object the provider returns.
    return newInstance(analyticsProvider.get());
  }

  public static MobilePaymentsSdkCardreadersEventLogger_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new MobilePaymentsSdkCardreadersEventLogger_Factory(analyticsProvider);
  }

  public static MobilePaymentsSdkCardreadersEventLogger newInstance(
      MobilePaymentsSdkAnalytics analytics) {
    return new MobilePaymentsSdkCardreadersEventLogger(analytics);
  }
}
