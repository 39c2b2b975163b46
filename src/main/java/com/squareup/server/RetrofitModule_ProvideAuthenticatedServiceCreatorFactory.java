/*
 * Dagger factory for the authenticated ServiceCreator. On get() it takes a Retrofit from its one
 * Provider and hands it to RetrofitModule, whose creator makes services through that Retrofit. A
 * null result fails immediately in checkNotNullFromProvides.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideAuthenticatedServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // Nothing is cached here, so each get() takes a Retrofit from the provider and wraps it in a
    // new ServiceCreator.
    return provideAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideAuthenticatedServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideAuthenticatedServiceCreator(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideAuthenticatedServiceCreator(retrofit));
  }
}
