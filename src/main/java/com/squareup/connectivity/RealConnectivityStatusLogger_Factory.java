/*
 * Builds a RealConnectivityStatusLogger for dependency injection from providers of Analytics and
 * Clock. The create method only stores the providers, and each get resolves both of them and
 * passes them to newInstance.
 */
package com.squareup.connectivity;

import com.squareup.analytics.Analytics;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealConnectivityStatusLogger_Factory implements Factory<RealConnectivityStatusLogger> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  public RealConnectivityStatusLogger_Factory(Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider) {
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RealConnectivityStatusLogger get() {
    return newInstance(analyticsProvider.get(), clockProvider.get());
  }

  public static RealConnectivityStatusLogger_Factory create(Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider) {
    return new RealConnectivityStatusLogger_Factory(analyticsProvider, clockProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold an Analytics and a Clock.
   */
  public static RealConnectivityStatusLogger newInstance(Analytics analytics, Clock clock) {
    return new RealConnectivityStatusLogger(analytics, clock);
  }
}
