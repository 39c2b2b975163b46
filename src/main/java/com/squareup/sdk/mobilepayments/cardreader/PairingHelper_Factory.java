/*
 * Builds PairingHelper objects for Dagger from three dependencies: analytics, the card reader
 * manager and the location service. The constructor only stores the three providers. Each get()
 * call reads one value from every provider and passes them to newInstance, which calls the
 * PairingHelper constructor. create() builds the factory from the same providers, and newInstance
 * serves callers that already hold the three objects.
 */
package com.squareup.sdk.mobilepayments.cardreader;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.sdk.mobilepayments.services.auth.LocationService;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() asks each provider again, so whether two helpers share a dependency depends on how
 * that provider is scoped.
 */
public final class PairingHelper_Factory implements Factory<PairingHelper> {
  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<Cardreaders> cardreaderManagerProvider;

  private final Provider<LocationService> locationServiceProvider;

  public PairingHelper_Factory(Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<Cardreaders> cardreaderManagerProvider,
      Provider<LocationService> locationServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.cardreaderManagerProvider = cardreaderManagerProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public PairingHelper get() {
    // Java evaluates these arguments left to right, so if one provider throws, the later providers
    // are never called and no helper is built.
    return newInstance(analyticsProvider.get(), cardreaderManagerProvider.get(), locationServiceProvider.get());
  }

  public static PairingHelper_Factory create(Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<Cardreaders> cardreaderManagerProvider,
      Provider<LocationService> locationServiceProvider) {
    return new PairingHelper_Factory(analyticsProvider, cardreaderManagerProvider, locationServiceProvider);
  }

  public static PairingHelper newInstance(MobilePaymentsSdkAnalytics analytics,
      Cardreaders cardreaderManager, LocationService locationService) {
    return new PairingHelper(analytics, cardreaderManager, locationService);
  }
}
