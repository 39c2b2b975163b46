/*
 * Turns the Retrofit from its provider into a ServiceCreator by calling RetrofitModule's
 * long-timeout authenticated Felica service-creator method.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // Each call asks the provider for a Retrofit and runs the module method again; nothing is
    // cached here, so any reuse comes from the provider.
    return provideFelicaLongTimeoutAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideFelicaLongTimeoutAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideFelicaLongTimeoutAuthenticatedServiceCreator(Retrofit retrofit) {
    // A null result is rejected with a NullPointerException instead of being handed to callers.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideFelicaLongTimeoutAuthenticatedServiceCreator(retrofit));
  }
}
