/*
 * Dagger factory for NfcReaderModeEnabler: it keeps one provider per constructor argument. On each
 * get() it asks every provider for a value and passes the five values to newInstance in
 * constructor order. Whether get() yields shared or new dependencies rests on how each provider is
 * scoped.
 */
package com.squareup.cardreaders;

import com.squareup.nfcutils.NfcAdapterShim;
import com.squareup.settings.server.Features;
import com.squareup.util.ForegroundActivityProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NfcReaderModeEnabler_Factory implements Factory<NfcReaderModeEnabler> {
  private final Provider<NfcAdapterShim> nfcAdapterShimProvider;
  private final Provider<ForegroundActivityProvider> foregroundActivityProviderProvider;
  private final Provider<RealNfcTagDetector> nfcTagDetectorProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<NfcReaderModeAnalytics> analyticsProvider;

  /**
   * Providers are stored, not called, so no dependency is made until get() runs.
   */
  public NfcReaderModeEnabler_Factory(Provider<NfcAdapterShim> nfcAdapterShimProvider, Provider<ForegroundActivityProvider> foregroundActivityProviderProvider, Provider<RealNfcTagDetector> nfcTagDetectorProvider, Provider<Features> featuresProvider, Provider<NfcReaderModeAnalytics> analyticsProvider) {
    this.nfcAdapterShimProvider = nfcAdapterShimProvider;
    this.foregroundActivityProviderProvider = foregroundActivityProviderProvider;
    this.nfcTagDetectorProvider = nfcTagDetectorProvider;
    this.featuresProvider = featuresProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NfcReaderModeEnabler get() {
    // The order follows the enabler's constructor: adapter shim, foreground activity provider, tag
    // detector, features, analytics.
    return newInstance(nfcAdapterShimProvider.get(), foregroundActivityProviderProvider.get(), nfcTagDetectorProvider.get(), featuresProvider.get(), analyticsProvider.get());
  }

  /**
   * create only wraps the providers; it calls none of them.
   */
  public static NfcReaderModeEnabler_Factory create(Provider<NfcAdapterShim> nfcAdapterShimProvider, Provider<ForegroundActivityProvider> foregroundActivityProviderProvider, Provider<RealNfcTagDetector> nfcTagDetectorProvider, Provider<Features> featuresProvider, Provider<NfcReaderModeAnalytics> analyticsProvider) {
    return new NfcReaderModeEnabler_Factory(nfcAdapterShimProvider, foregroundActivityProviderProvider, nfcTagDetectorProvider, featuresProvider, analyticsProvider);
  }

  /**
   * Builds the enabler straight from ready values, bypassing the providers.
   */
  public static NfcReaderModeEnabler newInstance(NfcAdapterShim nfcAdapterShim, ForegroundActivityProvider foregroundActivityProvider, RealNfcTagDetector nfcTagDetector, Features features, NfcReaderModeAnalytics analytics) {
    return new NfcReaderModeEnabler(nfcAdapterShim, foregroundActivityProvider, nfcTagDetector, features, analytics);
  }
}
