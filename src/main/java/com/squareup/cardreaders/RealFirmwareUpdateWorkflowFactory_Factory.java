/*
 * Builds RealFirmwareUpdateWorkflowFactory for Dagger from providers of FirmwareUpdateService,
 * NativeCardReaderConstants and StateLoggerFactory. get() fetches the three on each call and
 * passes them through newInstance, so every call returns a new object. The constructor is private,
 * which leaves create() as the way to get this factory.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.NativeCardReaderConstants;
import com.squareup.cardreader.dipper.FirmwareUpdateService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealFirmwareUpdateWorkflowFactory_Factory implements Factory<RealFirmwareUpdateWorkflowFactory> {
  private final Provider<FirmwareUpdateService> firmwareUpdateServiceProvider;
  private final Provider<NativeCardReaderConstants> nativeCardReaderConstantsProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;

  private RealFirmwareUpdateWorkflowFactory_Factory(Provider<FirmwareUpdateService> firmwareUpdateServiceProvider, Provider<NativeCardReaderConstants> nativeCardReaderConstantsProvider, Provider<StateLoggerFactory> loggerFactoryProvider) {
    this.firmwareUpdateServiceProvider = firmwareUpdateServiceProvider;
    this.nativeCardReaderConstantsProvider = nativeCardReaderConstantsProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public RealFirmwareUpdateWorkflowFactory get() {
    // The providers are called left to right in field order. If one throws, the later ones are
    // skipped and nothing is built.
    return newInstance(firmwareUpdateServiceProvider.get(), nativeCardReaderConstantsProvider.get(), loggerFactoryProvider.get());
  }

  public static RealFirmwareUpdateWorkflowFactory_Factory create(Provider<FirmwareUpdateService> firmwareUpdateServiceProvider, Provider<NativeCardReaderConstants> nativeCardReaderConstantsProvider, Provider<StateLoggerFactory> loggerFactoryProvider) {
    return new RealFirmwareUpdateWorkflowFactory_Factory(firmwareUpdateServiceProvider, nativeCardReaderConstantsProvider, loggerFactoryProvider);
  }

  /**
   * This takes ready values and bypasses the providers. Its parameter order must track the
   * RealFirmwareUpdateWorkflowFactory constructor, which it calls directly.
   */
  public static RealFirmwareUpdateWorkflowFactory newInstance(FirmwareUpdateService firmwareUpdateService, NativeCardReaderConstants nativeCardReaderConstants, StateLoggerFactory loggerFactory) {
    return new RealFirmwareUpdateWorkflowFactory(firmwareUpdateService, nativeCardReaderConstants, loggerFactory);
  }
}
