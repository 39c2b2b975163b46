/*
 * Hands the Retrofit from its provider to RetrofitModule's connect service-creator method and
 * returns the ServiceCreator built from it.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideConnectServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideConnectServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // Nothing is cached: each call asks the provider for a Retrofit and runs the module method
    // again.
    return provideConnectServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideConnectServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideConnectServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideConnectServiceCreator(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideConnectServiceCreator(retrofit));
  }
}
