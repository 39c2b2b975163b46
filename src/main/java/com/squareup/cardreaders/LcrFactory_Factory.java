/*
 * Supplies LcrFactory instances from five providers: the state logger factory, the reader status
 * initialization workflow factory, the damaged reader service, the native logging flag and the
 * feature flags. get asks each provider in that order and passes the values to newInstance, which
 * calls the constructor. The constructor is private, so callers go through create.
 */
package com.squareup.cardreaders;

import com.squareup.server.DamagedReaderService;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LcrFactory_Factory implements Factory<LcrFactory> {
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<ReaderStatusInitializationWorkflowFactory> statusInitializationWorkflowFactoryProvider;
  private final Provider<DamagedReaderService> damagedReaderServiceProvider;
  /**
   * The flag comes as a boxed Boolean; LcrFactory takes a non-null Boolean, so this provider must
   * not yield null or construction fails.
   */
  private final Provider<Boolean> nativeLoggingEnabledProvider;
  private final Provider<Features> featuresProvider;

  private LcrFactory_Factory(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<ReaderStatusInitializationWorkflowFactory> statusInitializationWorkflowFactoryProvider, Provider<DamagedReaderService> damagedReaderServiceProvider, Provider<Boolean> nativeLoggingEnabledProvider, Provider<Features> featuresProvider) {
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.statusInitializationWorkflowFactoryProvider = statusInitializationWorkflowFactoryProvider;
    this.damagedReaderServiceProvider = damagedReaderServiceProvider;
    this.nativeLoggingEnabledProvider = nativeLoggingEnabledProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public LcrFactory get() {
    // Each call builds a new LcrFactory with its own readerType, which starts at null.
    return newInstance(loggerFactoryProvider.get(), statusInitializationWorkflowFactoryProvider.get(), damagedReaderServiceProvider.get(), nativeLoggingEnabledProvider.get(), featuresProvider.get());
  }

  public static LcrFactory_Factory create(Provider<StateLoggerFactory> loggerFactoryProvider, Provider<ReaderStatusInitializationWorkflowFactory> statusInitializationWorkflowFactoryProvider, Provider<DamagedReaderService> damagedReaderServiceProvider, Provider<Boolean> nativeLoggingEnabledProvider, Provider<Features> featuresProvider) {
    return new LcrFactory_Factory(loggerFactoryProvider, statusInitializationWorkflowFactoryProvider, damagedReaderServiceProvider, nativeLoggingEnabledProvider, featuresProvider);
  }

  public static LcrFactory newInstance(StateLoggerFactory loggerFactory, ReaderStatusInitializationWorkflowFactory statusInitializationWorkflowFactory, DamagedReaderService damagedReaderService, Boolean nativeLoggingEnabled, Features features) {
    return new LcrFactory(loggerFactory, statusInitializationWorkflowFactory, damagedReaderService, nativeLoggingEnabled, features);
  }
}
