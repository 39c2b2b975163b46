/*
 * Dagger factory that builds ReaderEventWorkflowFactory from a StateLoggerFactory provider, asking
 * the provider for a logger factory each time get() is called.
 */
package com.squareup.cardreaders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReaderEventWorkflowFactory_Factory implements Factory<ReaderEventWorkflowFactory> {
  private final Provider<StateLoggerFactory> loggerFactoryProvider;

  /**
   * The constructor is private, so instances come only from create().
   */
  private ReaderEventWorkflowFactory_Factory(Provider<StateLoggerFactory> loggerFactoryProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public ReaderEventWorkflowFactory get() {
    return newInstance(loggerFactoryProvider.get());
  }

  public static ReaderEventWorkflowFactory_Factory create(Provider<StateLoggerFactory> loggerFactoryProvider) {
    return new ReaderEventWorkflowFactory_Factory(loggerFactoryProvider);
  }

  /**
   * Builds directly from a ready logger factory.
   */
  public static ReaderEventWorkflowFactory newInstance(StateLoggerFactory loggerFactory) {
    return new ReaderEventWorkflowFactory(loggerFactory);
  }
}
