/*
 * Dagger's factory for RealCardreaderAnalyticsLogger: create wraps the two providers, and each
 * get() resolves both and builds a new logger through newInstance, with no caching.
 */
package com.squareup.cdx.analytics;

import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCardreaderAnalyticsLogger_Factory implements Factory<RealCardreaderAnalyticsLogger> {
  private final Provider<EventStreamAnalytics> analyticsProvider;
  private final Provider<Features> featuresProvider;

  /**
   * Private, so create is the only way to build this factory.
   */
  private RealCardreaderAnalyticsLogger_Factory(Provider<EventStreamAnalytics> analyticsProvider, Provider<Features> featuresProvider) {
    this.analyticsProvider = analyticsProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public RealCardreaderAnalyticsLogger get() {
    return newInstance(analyticsProvider.get(), featuresProvider.get());
  }

  public static RealCardreaderAnalyticsLogger_Factory create(Provider<EventStreamAnalytics> analyticsProvider, Provider<Features> featuresProvider) {
    return new RealCardreaderAnalyticsLogger_Factory(analyticsProvider, featuresProvider);
  }

  /**
   * Builds a logger from values already resolved, and needs no factory instance.
   */
  public static RealCardreaderAnalyticsLogger newInstance(EventStreamAnalytics analytics, Features features) {
    return new RealCardreaderAnalyticsLogger(analytics, features);
  }
}
