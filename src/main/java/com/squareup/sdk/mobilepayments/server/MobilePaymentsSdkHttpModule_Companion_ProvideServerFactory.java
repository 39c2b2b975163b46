/*
 * Maps an Environment to a Server through MobilePaymentsSdkHttpModule.Companion.provideServer. It
 * takes the same input as the Connect API server factory but calls a separate module function, so
 * the two Server values come from different code.
 */
package com.squareup.sdk.mobilepayments.server;

import com.squareup.http.Server;
import com.squareup.sdk.mobilepayments.environment.Environment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideServerFactory implements Factory<Server> {
  private final Provider<Environment> environmentProvider;

  public MobilePaymentsSdkHttpModule_Companion_ProvideServerFactory(Provider<Environment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Server get() {
    // The environment is resolved afresh on every get(); this class holds no Server.
    return provideServer(environmentProvider.get());
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideServerFactory create(Provider<Environment> environmentProvider) {
    return new MobilePaymentsSdkHttpModule_Companion_ProvideServerFactory(environmentProvider);
  }

  public static Server provideServer(Environment environment) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideServer(environment));
  }
}
