/*
 * Dagger's factory for RealConnectionAnalyticsLogger: each get() resolves the Analytics provider
 * and builds a new logger through newInstance, and create and the public constructor both wrap the
 * provider.
 */
package com.squareup.cdx.analytics;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealConnectionAnalyticsLogger_Factory implements Factory<RealConnectionAnalyticsLogger> {
  private final Provider<Analytics> analyticsProvider;

  public RealConnectionAnalyticsLogger_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealConnectionAnalyticsLogger get() {
    // No caching here: two get() calls give two loggers.
    return newInstance(analyticsProvider.get());
  }

  public static RealConnectionAnalyticsLogger_Factory create(Provider<Analytics> analyticsProvider) {
    return new RealConnectionAnalyticsLogger_Factory(analyticsProvider);
  }

  public static RealConnectionAnalyticsLogger newInstance(Analytics analytics) {
    return new RealConnectionAnalyticsLogger(analytics);
  }
}
