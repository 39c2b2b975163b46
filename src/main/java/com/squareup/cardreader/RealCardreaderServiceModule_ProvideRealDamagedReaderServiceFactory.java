/*
 * Produces a DamagedReaderService for injection. get takes a fresh ServiceCreator from its
 * provider on each call and hands it to the module's provider method.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import com.squareup.server.DamagedReaderService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RealCardreaderServiceModule_ProvideRealDamagedReaderServiceFactory implements Factory<DamagedReaderService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public RealCardreaderServiceModule_ProvideRealDamagedReaderServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public DamagedReaderService get() {
    // Each call yields a new service from the module, because no instance is cached here.
    return provideRealDamagedReaderService(serviceCreatorProvider.get());
  }

  public static RealCardreaderServiceModule_ProvideRealDamagedReaderServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new RealCardreaderServiceModule_ProvideRealDamagedReaderServiceFactory(serviceCreatorProvider);
  }

  public static DamagedReaderService provideRealDamagedReaderService(ServiceCreator serviceCreator) {
    // The Kotlin object module is reached through INSTANCE, and checkNotNullFromProvides throws if
    // the module ever returns null.
    return Preconditions.checkNotNullFromProvides(RealCardreaderServiceModule.INSTANCE.provideRealDamagedReaderService(serviceCreator));
  }
}
