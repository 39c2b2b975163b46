/*
 * Dagger factory for ReaderStatusInitializationWorkflowFactory: it keeps providers for the logger
 * factory, the reader status workflow factory and the card reader store. On each get() it takes
 * one value from each and passes them to newInstance in constructor order.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderStatusInitializationWorkflowFactory_Factory implements Factory<ReaderStatusInitializationWorkflowFactory> {
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<ReaderStatusWorkflowFactory> statusWorkflowFactoryProvider;
  private final Provider<CardreaderStore> cardreaderStoreProvider;

  /**
   * Private, so the only way in is create(), which stores the providers without calling them.
   */
  private ReaderStatusInitializationWorkflowFactory_Factory(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<ReaderStatusWorkflowFactory> statusWorkflowFactoryProvider, Provider<CardreaderStore> cardreaderStoreProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.statusWorkflowFactoryProvider = statusWorkflowFactoryProvider;
    this.cardreaderStoreProvider = cardreaderStoreProvider;
  }

  @Override
  public ReaderStatusInitializationWorkflowFactory get() {
    // Each get() asks all three providers again; whether the store or factories are shared comes
    // from their own scoping, not from this class.
    return newInstance(loggerFactoryProvider.get(), statusWorkflowFactoryProvider.get(), cardreaderStoreProvider.get());
  }

  public static ReaderStatusInitializationWorkflowFactory_Factory create(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<ReaderStatusWorkflowFactory> statusWorkflowFactoryProvider, Provider<CardreaderStore> cardreaderStoreProvider) {
    return new ReaderStatusInitializationWorkflowFactory_Factory(loggerFactoryProvider, statusWorkflowFactoryProvider, cardreaderStoreProvider);
  }

  public static ReaderStatusInitializationWorkflowFactory newInstance(StateLoggerFactory loggerFactory, ReaderStatusWorkflowFactory statusWorkflowFactory, CardreaderStore cardreaderStore) {
    return new ReaderStatusInitializationWorkflowFactory(loggerFactory, statusWorkflowFactory, cardreaderStore);
  }
}
