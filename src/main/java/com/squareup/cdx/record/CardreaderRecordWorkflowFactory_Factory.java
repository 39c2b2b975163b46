/*
 * Supplies CardreaderRecordWorkflowFactory instances to Dagger, holding one Provider for each of
 * its three constructor dependencies. get asks every provider for a value and passes the values to
 * newInstance. create wraps a set of providers in a new factory, and newInstance calls the
 * constructor directly for callers that already hold the values.
 */
package com.squareup.cdx.record;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardreaderRecordWorkflowFactory_Factory implements Factory<CardreaderRecordWorkflowFactory> {
  private final Provider<Cardreaders> cardreadersProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider;

  private CardreaderRecordWorkflowFactory_Factory(Provider<Cardreaders> cardreadersProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider) {
    this.cardreadersProvider = cardreadersProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public CardreaderRecordWorkflowFactory get() {
    // The providers are asked on every call, so whether the readers and loggers are shared between
    // results follows the providers' scopes.
    return newInstance(cardreadersProvider.get(), loggerFactoryProvider.get(), analyticsLoggerProvider.get());
  }

  public static CardreaderRecordWorkflowFactory_Factory create(Provider<Cardreaders> cardreadersProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider) {
    return new CardreaderRecordWorkflowFactory_Factory(cardreadersProvider, loggerFactoryProvider, analyticsLoggerProvider);
  }

  /**
   * The parameters are in the constructor's order.
   */
  public static CardreaderRecordWorkflowFactory newInstance(Cardreaders cardreaders, StateLoggerFactory loggerFactory, CardreaderAnalyticsLogger analyticsLogger) {
    return new CardreaderRecordWorkflowFactory(cardreaders, loggerFactory, analyticsLogger);
  }
}
