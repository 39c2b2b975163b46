/*
 * Builds RealRefundTester for Dagger from three dependencies: an AppDelegateLocator, a Unique and
 * the analytics. The constructor and create only store the providers. Each get() reads all three
 * and passes them to newInstance in constructor order.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi;

import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;
import com.squareup.util.Unique;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealRefundTester_Factory implements Factory<RealRefundTester> {
  private final Provider<AppDelegate.AppDelegateLocator> locatorProvider;

  private final Provider<Unique> uniqueProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  public RealRefundTester_Factory(Provider<AppDelegate.AppDelegateLocator> locatorProvider,
      Provider<Unique> uniqueProvider, Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.locatorProvider = locatorProvider;
    this.uniqueProvider = uniqueProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealRefundTester get() {
    return newInstance(locatorProvider.get(), uniqueProvider.get(), analyticsProvider.get());
  }

  public static RealRefundTester_Factory create(
      Provider<AppDelegate.AppDelegateLocator> locatorProvider, Provider<Unique> uniqueProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealRefundTester_Factory(locatorProvider, uniqueProvider, analyticsProvider);
  }

  /**
   * The order here must match RealRefundTester's constructor. The three types differ, so a
   * mismatch would not compile.
   */
  public static RealRefundTester newInstance(AppDelegate.AppDelegateLocator locator, Unique unique,
      MobilePaymentsSdkAnalytics analytics) {
    return new RealRefundTester(locator, unique, analytics);
  }
}
