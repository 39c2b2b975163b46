/*
 * Builds a ServiceCreator by handing the Retrofit from its provider to RetrofitModule's
 * unauthenticated proto service-creator method.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // Every call fetches a Retrofit again and reruns the module method; nothing is held between
    // calls.
    return provideUnauthenticatedProtoServiceCreator(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideUnauthenticatedProtoServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideUnauthenticatedProtoServiceCreator(Retrofit retrofit) {
    // If the module method gives null, a NullPointerException is thrown instead of passing it on.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideUnauthenticatedProtoServiceCreator(retrofit));
  }
}
