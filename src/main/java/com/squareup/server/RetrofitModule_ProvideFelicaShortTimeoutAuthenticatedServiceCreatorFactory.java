/*
 * Passes the provided Retrofit to RetrofitModule's short-timeout authenticated Felica
 * service-creator method and returns the ServiceCreator it builds.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // Each call gets a Retrofit from the provider and calls the module method again; this class
    // caches nothing, so any reuse comes from the provider.
    return provideFelicaShortTimeoutAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideFelicaShortTimeoutAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideFelicaShortTimeoutAuthenticatedServiceCreator(Retrofit retrofit) {
    // A null result throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideFelicaShortTimeoutAuthenticatedServiceCreator(retrofit));
  }
}
