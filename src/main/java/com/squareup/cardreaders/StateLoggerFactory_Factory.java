/*
 * Supplies a StateLoggerFactory to Dagger, built from the Features and CardreaderAnalyticsLogger
 * Providers given to create. Each get reads both Providers and builds a new StateLoggerFactory
 * through newInstance.
 */
package com.squareup.cardreaders;

import com.squareup.cdx.analytics.CardreaderAnalyticsLogger;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateLoggerFactory_Factory implements Factory<StateLoggerFactory> {
  private final Provider<Features> featuresProvider;
  private final Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider;

  /**
   * The constructor is private, so an instance comes only from create.
   */
  private StateLoggerFactory_Factory(Provider<Features> featuresProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider) {
    this.featuresProvider = featuresProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public StateLoggerFactory get() {
    return newInstance(featuresProvider.get(), analyticsLoggerProvider.get());
  }

  public static StateLoggerFactory_Factory create(Provider<Features> featuresProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider) {
    return new StateLoggerFactory_Factory(featuresProvider, analyticsLoggerProvider);
  }

  /**
   * Builds directly from already-resolved Features and analytics logger, in the constructor's
   * order.
   */
  public static StateLoggerFactory newInstance(Features features, CardreaderAnalyticsLogger analyticsLogger) {
    return new StateLoggerFactory(features, analyticsLogger);
  }
}
