/*
 * Builds Es2FeatureFlagsAnalytics for Dagger: create keeps the Analytics provider, and each get()
 * resolves it and calls newInstance, which only runs the constructor, so every get() returns a new
 * instance.
 */
package com.squareup.featureflags.analytics;

import com.squareup.analytics.Analytics;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Es2FeatureFlagsAnalytics_Factory implements Factory<Es2FeatureFlagsAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public Es2FeatureFlagsAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Es2FeatureFlagsAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static Es2FeatureFlagsAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new Es2FeatureFlagsAnalytics_Factory(analyticsProvider);
  }

  public static Es2FeatureFlagsAnalytics newInstance(Analytics analytics) {
    return new Es2FeatureFlagsAnalytics(analytics);
  }
}
