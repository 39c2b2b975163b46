/*
 * Supplies CardreaderEmvPaymentWorkflowFactory instances to Dagger. It holds one Provider for each
 * constructor dependency: the readers, the state logger factory and the analytics logger. On each
 * get it takes a value from every provider and hands them to newInstance. create wraps a set of
 * providers in a new factory, and newInstance calls the constructor directly for callers that
 * already hold the values.
 */
package com.squareup.cdx.payment;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardreaderEmvPaymentWorkflowFactory_Factory implements Factory<CardreaderEmvPaymentWorkflowFactory> {
  private final Provider<Cardreaders> cardreadersProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider;

  private CardreaderEmvPaymentWorkflowFactory_Factory(Provider<Cardreaders> cardreadersProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider) {
    this.cardreadersProvider = cardreadersProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  @Override
  public CardreaderEmvPaymentWorkflowFactory get() {
    // The providers are asked again on every call, so whether two results share dependencies
    // depends on how the providers are scoped, not on this class.
    return newInstance(cardreadersProvider.get(), loggerFactoryProvider.get(), analyticsLoggerProvider.get());
  }

  public static CardreaderEmvPaymentWorkflowFactory_Factory create(Provider<Cardreaders> cardreadersProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderAnalyticsLogger> analyticsLoggerProvider) {
    return new CardreaderEmvPaymentWorkflowFactory_Factory(cardreadersProvider, loggerFactoryProvider, analyticsLoggerProvider);
  }

  /**
   * The arguments follow the constructor's order: readers, logger factory, analytics logger.
   */
  public static CardreaderEmvPaymentWorkflowFactory newInstance(Cardreaders cardreaders, StateLoggerFactory loggerFactory, CardreaderAnalyticsLogger analyticsLogger) {
    return new CardreaderEmvPaymentWorkflowFactory(cardreaders, loggerFactory, analyticsLogger);
  }
}
