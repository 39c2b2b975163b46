/*
 * Builds AnalyticsEventsProcessor for Dagger: create keeps the three providers, and each get()
 * resolves the analytics sink, event relay and serial context, then calls newInstance, which only
 * runs the constructor.
 */
package com.squareup.featureflags.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class AnalyticsEventsProcessor_Factory implements Factory<AnalyticsEventsProcessor> {
  /**
   * Held as providers so nothing is resolved until get() runs.
   */
  private final Provider<Es2FeatureFlagsAnalytics> analyticsProvider;

  private final Provider<AnalyticsEventsRelay> relayProvider;

  private final Provider<CoroutineContext> serialContextProvider;

  public AnalyticsEventsProcessor_Factory(Provider<Es2FeatureFlagsAnalytics> analyticsProvider, Provider<AnalyticsEventsRelay> relayProvider, Provider<CoroutineContext> serialContextProvider) {
    this.analyticsProvider = analyticsProvider;
    this.relayProvider = relayProvider;
    this.serialContextProvider = serialContextProvider;
  }

  @Override
  public AnalyticsEventsProcessor get() {
    // relay resolves to the app-scoped AnalyticsEventsRelay, so while the component honours that
    // scope the processor collects the same relay that senders emit to.
    return newInstance(analyticsProvider.get(), relayProvider.get(), serialContextProvider.get());
  }

  public static AnalyticsEventsProcessor_Factory create(Provider<Es2FeatureFlagsAnalytics> analyticsProvider, Provider<AnalyticsEventsRelay> relayProvider, Provider<CoroutineContext> serialContextProvider) {
    return new AnalyticsEventsProcessor_Factory(analyticsProvider, relayProvider, serialContextProvider);
  }

  public static AnalyticsEventsProcessor newInstance(Es2FeatureFlagsAnalytics analytics, AnalyticsEventsRelay relay, CoroutineContext serialContext) {
    return new AnalyticsEventsProcessor(analytics, relay, serialContext);
  }
}
