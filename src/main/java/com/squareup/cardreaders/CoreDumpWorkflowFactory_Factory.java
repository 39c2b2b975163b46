/*
 * Supplies CoreDumpWorkflowFactory instances through Dagger's Factory interface. It holds
 * providers for a StateLoggerFactory and a ReportCoredumpService, and on each get it asks both and
 * hands the values to the constructor. The constructor is private, so instances come from create;
 * newInstance builds the product straight from given values.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.ReportCoredumpService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CoreDumpWorkflowFactory_Factory implements Factory<CoreDumpWorkflowFactory> {
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<ReportCoredumpService> reportCoredumpServiceProvider;

  private CoreDumpWorkflowFactory_Factory(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<ReportCoredumpService> reportCoredumpServiceProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.reportCoredumpServiceProvider = reportCoredumpServiceProvider;
  }

  @Override
  public CoreDumpWorkflowFactory get() {
    // Both providers are asked on every call, so whether the values are shared depends on how they
    // are bound.
    return newInstance(loggerFactoryProvider.get(), reportCoredumpServiceProvider.get());
  }

  public static CoreDumpWorkflowFactory_Factory create(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<ReportCoredumpService> reportCoredumpServiceProvider) {
    return new CoreDumpWorkflowFactory_Factory(loggerFactoryProvider, reportCoredumpServiceProvider);
  }

  public static CoreDumpWorkflowFactory newInstance(StateLoggerFactory loggerFactory, ReportCoredumpService reportCoredumpService) {
    return new CoreDumpWorkflowFactory(loggerFactory, reportCoredumpService);
  }
}
