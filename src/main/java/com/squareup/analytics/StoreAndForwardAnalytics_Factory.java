/*
 * Dagger factory for StoreAndForwardAnalytics that keeps a provider of Analytics and, on each
 * get(), fetches one and passes it to the constructor through newInstance. The static create() and
 * newInstance() let the component build the factory or the object directly.
 */
package com.squareup.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StoreAndForwardAnalytics_Factory implements Factory<StoreAndForwardAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public StoreAndForwardAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public StoreAndForwardAnalytics get() {
    // The Analytics is fetched at each get(), not when the factory is built, so the provider's own
    // scoping decides whether instances share it.
    return newInstance(analyticsProvider.get());
  }

  public static StoreAndForwardAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new StoreAndForwardAnalytics_Factory(analyticsProvider);
  }

  public static StoreAndForwardAnalytics newInstance(Analytics analytics) {
    return new StoreAndForwardAnalytics(analytics);
  }
}
