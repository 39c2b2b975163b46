/*
 * Builds a ServiceCreator from the provided Retrofit by calling RetrofitModule's medium-timeout
 * authenticated Felica service-creator method.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // No instance is kept between calls: every get fetches a Retrofit from the provider and calls
    // the module method again.
    return provideFelicaMediumTimeoutAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideFelicaMediumTimeoutAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideFelicaMediumTimeoutAuthenticatedServiceCreator(Retrofit retrofit) {
    // A null from the module method ends in a NullPointerException rather than a null return.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideFelicaMediumTimeoutAuthenticatedServiceCreator(retrofit));
  }
}
