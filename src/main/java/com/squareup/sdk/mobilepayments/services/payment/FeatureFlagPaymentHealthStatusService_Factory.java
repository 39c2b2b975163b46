/*
 * Builds FeatureFlagPaymentHealthStatusService from a Features provider: get() resolves the
 * provider on each call and hands the value to newInstance, which calls the constructor.
 */
package com.squareup.sdk.mobilepayments.services.payment;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureFlagPaymentHealthStatusService_Factory implements Factory<FeatureFlagPaymentHealthStatusService> {
  private final Provider<Features> featuresProvider;

  public FeatureFlagPaymentHealthStatusService_Factory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public FeatureFlagPaymentHealthStatusService get() {
    return newInstance(featuresProvider.get());
  }

  public static FeatureFlagPaymentHealthStatusService_Factory create(Provider<Features> featuresProvider) {
    return new FeatureFlagPaymentHealthStatusService_Factory(featuresProvider);
  }

  /**
   * Each call returns a new service. This class holds no shared instance, so any sharing comes
   * from how the component scopes it.
   */
  public static FeatureFlagPaymentHealthStatusService newInstance(Features features) {
    return new FeatureFlagPaymentHealthStatusService(features);
  }
}
