/*
 * Builds a ReaderStatusWorkflowFactory for the dependency graph from three providers, for the
 * state logger factory, the analytics logger and the reader store. get asks every provider for its
 * value at call time and passes the three to newInstance, which calls the constructor, so each get
 * yields a new factory.
 */
package com.squareup.cardreaders;

import com.squareup.cdx.analytics.CardreaderAnalyticsLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderStatusWorkflowFactory_Factory implements Factory<ReaderStatusWorkflowFactory> {
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider;
  private final Provider<CardreaderStore> cardreaderStoreProvider;

  /**
   * Private, so instances come only through create, which takes the providers in the same order.
   */
  private ReaderStatusWorkflowFactory_Factory(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider, Provider<CardreaderStore> cardreaderStoreProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.cardreaderStoreProvider = cardreaderStoreProvider;
  }

  @Override
  public ReaderStatusWorkflowFactory get() {
    return newInstance(loggerFactoryProvider.get(), analyticsLoggerProvider.get(), cardreaderStoreProvider.get());
  }

  public static ReaderStatusWorkflowFactory_Factory create(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider, Provider<CardreaderStore> cardreaderStoreProvider) {
    return new ReaderStatusWorkflowFactory_Factory(loggerFactoryProvider, analyticsLoggerProvider, cardreaderStoreProvider);
  }

  /**
   * Builds the factory straight from values already in hand, with no providers involved.
   */
  public static ReaderStatusWorkflowFactory newInstance(StateLoggerFactory loggerFactory, CardreaderAnalyticsLogger analyticsLogger, CardreaderStore cardreaderStore) {
    return new ReaderStatusWorkflowFactory(loggerFactory, analyticsLogger, cardreaderStore);
  }
}
