/*
 * Supplies a TcpBackendWorkflowFactory to Dagger from the StateLoggerFactory and Features
 * Providers given to create. Each get reads both Providers once and passes the values to
 * newInstance, which builds a new factory.
 */
package com.squareup.cardreaders;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TcpBackendWorkflowFactory_Factory implements Factory<TcpBackendWorkflowFactory> {
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<Features> featuresProvider;

  /**
   * Private, so instances come only from create.
   */
  private TcpBackendWorkflowFactory_Factory(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<Features> featuresProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public TcpBackendWorkflowFactory get() {
    return newInstance(loggerFactoryProvider.get(), featuresProvider.get());
  }

  public static TcpBackendWorkflowFactory_Factory create(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<Features> featuresProvider) {
    return new TcpBackendWorkflowFactory_Factory(loggerFactoryProvider, featuresProvider);
  }

  /**
   * Takes already-resolved values in the constructor's order: the logger factory first, then
   * Features.
   */
  public static TcpBackendWorkflowFactory newInstance(StateLoggerFactory loggerFactory, Features features) {
    return new TcpBackendWorkflowFactory(loggerFactory, features);
  }
}
