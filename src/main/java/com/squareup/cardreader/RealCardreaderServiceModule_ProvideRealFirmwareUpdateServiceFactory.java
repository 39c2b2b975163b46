/*
 * Produces a FirmwareUpdateService for injection by reading a ServiceCreator from its provider and
 * passing it to the module's provider method.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import com.squareup.cardreader.dipper.FirmwareUpdateService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RealCardreaderServiceModule_ProvideRealFirmwareUpdateServiceFactory implements Factory<FirmwareUpdateService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private RealCardreaderServiceModule_ProvideRealFirmwareUpdateServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FirmwareUpdateService get() {
    // The creator is looked up at each call, so each call builds a new service.
    return provideRealFirmwareUpdateService(serviceCreatorProvider.get());
  }

  public static RealCardreaderServiceModule_ProvideRealFirmwareUpdateServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new RealCardreaderServiceModule_ProvideRealFirmwareUpdateServiceFactory(serviceCreatorProvider);
  }

  public static FirmwareUpdateService provideRealFirmwareUpdateService(ServiceCreator serviceCreator) {
    // Calls the module object through INSTANCE; a null result makes checkNotNullFromProvides throw
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(RealCardreaderServiceModule.INSTANCE.provideRealFirmwareUpdateService(serviceCreator));
  }
}
