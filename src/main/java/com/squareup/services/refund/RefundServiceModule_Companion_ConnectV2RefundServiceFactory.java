/*
 * Supplies ConnectV2RefundService to a Dagger graph: get() resolves the Retrofit provider, passes
 * it to the module's companion function, and checkNotNullFromProvides rejects a null result with
 * an exception. No instance is kept here, so each get() calls the module again.
 */
package com.squareup.services.refund;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RefundServiceModule_Companion_ConnectV2RefundServiceFactory implements Factory<ConnectV2RefundService> {
  private final Provider<Retrofit> retrofitProvider;

  public RefundServiceModule_Companion_ConnectV2RefundServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConnectV2RefundService get() {
    return connectV2RefundService(retrofitProvider.get());
  }

  public static RefundServiceModule_Companion_ConnectV2RefundServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new RefundServiceModule_Companion_ConnectV2RefundServiceFactory(retrofitProvider);
  }

  public static ConnectV2RefundService connectV2RefundService(Retrofit retrofit) {
    // Reached through Companion because the Kotlin function is not marked @JvmStatic.
    return Preconditions.checkNotNullFromProvides(RefundServiceModule.Companion.connectV2RefundService(retrofit));
  }
}
