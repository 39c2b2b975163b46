/*
 * Dagger factory that supplies the medium-timeout FeliCa service by resolving the ServiceCreator
 * qualified for that timeout and delegating to the singleton instance of
 * FelicaServiceReleaseModule.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import com.squareup.cardreader.felica.FelicaMediumTimeoutService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FelicaServiceReleaseModule_ProvideFelicaMediumTimeoutServiceFactory implements Factory<FelicaMediumTimeoutService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public FelicaServiceReleaseModule_ProvideFelicaMediumTimeoutServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FelicaMediumTimeoutService get() {
    return provideFelicaMediumTimeoutService(serviceCreatorProvider.get());
  }

  public static FelicaServiceReleaseModule_ProvideFelicaMediumTimeoutServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    // Each call builds a fresh factory around the given provider.
    return new FelicaServiceReleaseModule_ProvideFelicaMediumTimeoutServiceFactory(serviceCreatorProvider);
  }

  public static FelicaMediumTimeoutService provideFelicaMediumTimeoutService(ServiceCreator serviceCreator) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() can rely on a non-null service.
    return Preconditions.checkNotNullFromProvides(FelicaServiceReleaseModule.INSTANCE.provideFelicaMediumTimeoutService(serviceCreator));
  }
}
