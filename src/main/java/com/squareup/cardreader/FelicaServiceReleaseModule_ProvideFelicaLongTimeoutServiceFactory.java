/*
 * Generated Dagger factory for the long-timeout FeliCa service. get() pulls a ServiceCreator from
 * the injected provider and hands it to the module object's method. The static method can also be
 * called on its own when a creator is already at hand.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import com.squareup.cardreader.felica.FelicaLongTimeoutService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FelicaServiceReleaseModule_ProvideFelicaLongTimeoutServiceFactory implements Factory<FelicaLongTimeoutService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public FelicaServiceReleaseModule_ProvideFelicaLongTimeoutServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public FelicaLongTimeoutService get() {
    // The provider is read on every call, so no service is held here and each get() asks the
    // module again.
    return provideFelicaLongTimeoutService(serviceCreatorProvider.get());
  }

  public static FelicaServiceReleaseModule_ProvideFelicaLongTimeoutServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new FelicaServiceReleaseModule_ProvideFelicaLongTimeoutServiceFactory(serviceCreatorProvider);
  }

  public static FelicaLongTimeoutService provideFelicaLongTimeoutService(ServiceCreator serviceCreator) {
    return Preconditions.checkNotNullFromProvides(FelicaServiceReleaseModule.INSTANCE.provideFelicaLongTimeoutService(serviceCreator));
  }
}
