/*
 * Turns a Retrofit into a ServiceCreator through
 * MobilePaymentsSdkHttpModule.Companion.provideApiOAuthenticatedServiceCreator. get() resolves the
 * single Retrofit provider and delegates to the static method, which throws a NullPointerException
 * if the module function returns null.
 */
package com.squareup.sdk.mobilepayments.server;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedServiceCreatorFactory implements Factory<ServiceCreator> {
  private final Provider<Retrofit> retrofitProvider;

  public MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedServiceCreatorFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCreator get() {
    // The Retrofit is requested on every call; which instance arrives depends on how that provider
    // is bound.
    return provideApiOAuthenticatedServiceCreator(retrofitProvider.get());
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedServiceCreatorFactory create(Provider<Retrofit> retrofitProvider) {
    return new MobilePaymentsSdkHttpModule_Companion_ProvideApiOAuthenticatedServiceCreatorFactory(retrofitProvider);
  }

  public static ServiceCreator provideApiOAuthenticatedServiceCreator(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideApiOAuthenticatedServiceCreator(retrofit));
  }
}
