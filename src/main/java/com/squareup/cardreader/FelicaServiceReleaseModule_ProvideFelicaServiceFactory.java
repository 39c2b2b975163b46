/*
 * Dagger factory for the short-timeout FeliCa service, and its name follows the module method
 * provideFelicaService rather than the timeout.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import com.squareup.cardreader.felica.FelicaShortTimeoutService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FelicaServiceReleaseModule_ProvideFelicaServiceFactory implements Factory<FelicaShortTimeoutService> {
  /**
   * Holds a provider rather than a creator, so resolution waits until get() is called.
   */
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public FelicaServiceReleaseModule_ProvideFelicaServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FelicaShortTimeoutService get() {
    // Resolves the short-timeout ServiceCreator at call time and passes it to the static helper,
    // which keeps the null check in one place.
    return provideFelicaService(serviceCreatorProvider.get());
  }

  public static FelicaServiceReleaseModule_ProvideFelicaServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new FelicaServiceReleaseModule_ProvideFelicaServiceFactory(serviceCreatorProvider);
  }

  public static FelicaShortTimeoutService provideFelicaService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNullFromProvides(FelicaServiceReleaseModule.INSTANCE.provideFelicaService(serviceCreator));
  }
}
