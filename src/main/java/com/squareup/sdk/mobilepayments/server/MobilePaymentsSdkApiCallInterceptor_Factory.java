/*
 * Builds a MobilePaymentsSdkApiCallInterceptor whose analytics and merchant location dependencies
 * are handed over as Dagger Lazy wrappers rather than as resolved values. Building the interceptor
 * therefore does not touch either provider. Each one is resolved only when the interceptor first
 * asks its wrapper for a value.
 */
package com.squareup.sdk.mobilepayments.server;

import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobilePaymentsSdkApiCallInterceptor_Factory implements Factory<MobilePaymentsSdkApiCallInterceptor> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<MerchantLocationProvider> locationProvider;

  public MobilePaymentsSdkApiCallInterceptor_Factory(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MerchantLocationProvider> locationProvider) {
    this.analyticsProvider = analyticsProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public MobilePaymentsSdkApiCallInterceptor get() {
    // DoubleCheck.lazy makes a fresh Lazy on each call. Each Lazy invokes its provider at most
    // once and then returns the same object, with that first call guarded by a lock.
    return newInstance(DoubleCheck.lazy(analyticsProvider), DoubleCheck.lazy(locationProvider));
  }

  public static MobilePaymentsSdkApiCallInterceptor_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MerchantLocationProvider> locationProvider) {
    return new MobilePaymentsSdkApiCallInterceptor_Factory(analyticsProvider, locationProvider);
  }

  public static MobilePaymentsSdkApiCallInterceptor newInstance(
      Lazy<MobilePaymentsSdkAnalytics> analytics,
      Lazy<MerchantLocationProvider> locationProvider) {
    return new MobilePaymentsSdkApiCallInterceptor(analytics, locationProvider);
  }
}
