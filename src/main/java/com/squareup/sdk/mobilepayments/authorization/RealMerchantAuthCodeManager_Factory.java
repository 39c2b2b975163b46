/*
 * Builds a RealMerchantAuthCodeManager for Dagger's Factory contract from an analytics sink and a
 * merchant key source. The analytics provider is resolved, but the merchant key provider is not.
 * get() passes the Provider object itself through newInstance, so the manager decides when, and
 * how often, to read the key.
 */
package com.squareup.sdk.mobilepayments.authorization;

import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealMerchantAuthCodeManager_Factory implements Factory<RealMerchantAuthCodeManager> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<MerchantLocationInfo.MerchantKey> merchantKeyProvider;

  public RealMerchantAuthCodeManager_Factory(Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MerchantLocationInfo.MerchantKey> merchantKeyProvider) {
    this.analyticsProvider = analyticsProvider;
    this.merchantKeyProvider = merchantKeyProvider;
  }

  @Override
  public RealMerchantAuthCodeManager get() {
    // Only analyticsProvider.get() runs here. A merchant key binding that throws cannot fail this
    // call, because its provider is never invoked during construction.
    return newInstance(analyticsProvider.get(), merchantKeyProvider);
  }

  public static RealMerchantAuthCodeManager_Factory create(
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<MerchantLocationInfo.MerchantKey> merchantKeyProvider) {
    return new RealMerchantAuthCodeManager_Factory(analyticsProvider, merchantKeyProvider);
  }

  public static RealMerchantAuthCodeManager newInstance(MobilePaymentsSdkAnalytics analytics,
      Provider<MerchantLocationInfo.MerchantKey> merchantKeyProvider) {
    return new RealMerchantAuthCodeManager(analytics, merchantKeyProvider);
  }
}
