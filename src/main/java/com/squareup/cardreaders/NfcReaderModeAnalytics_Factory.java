/*
 * Dagger factory that builds NfcReaderModeAnalytics from a provider of Analytics, taking the
 * Analytics value only when get() is called.
 */
package com.squareup.cardreaders;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NfcReaderModeAnalytics_Factory implements Factory<NfcReaderModeAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public NfcReaderModeAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public NfcReaderModeAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static NfcReaderModeAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new NfcReaderModeAnalytics_Factory(analyticsProvider);
  }

  /**
   * Builds the analytics wrapper directly, with no provider, for callers that already hold an
   * Analytics.
   */
  public static NfcReaderModeAnalytics newInstance(Analytics analytics) {
    return new NfcReaderModeAnalytics(analytics);
  }
}
