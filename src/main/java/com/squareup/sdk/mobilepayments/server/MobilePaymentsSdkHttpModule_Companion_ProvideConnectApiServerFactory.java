/*
 * Maps an Environment to the Server the Connect API is reached at, by calling
 * MobilePaymentsSdkHttpModule.Companion.provideConnectApiServer. get() resolves the environment
 * provider on each call and passes the value through the static method.
 */
package com.squareup.sdk.mobilepayments.server;

import com.squareup.http.Server;
import com.squareup.sdk.mobilepayments.environment.Environment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideConnectApiServerFactory implements Factory<Server> {
  private final Provider<Environment> environmentProvider;

  public MobilePaymentsSdkHttpModule_Companion_ProvideConnectApiServerFactory(Provider<Environment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public Server get() {
    return provideConnectApiServer(environmentProvider.get());
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideConnectApiServerFactory create(Provider<Environment> environmentProvider) {
    return new MobilePaymentsSdkHttpModule_Companion_ProvideConnectApiServerFactory(environmentProvider);
  }

  public static Server provideConnectApiServer(Environment environment) {
    // If the module function returns a null Server, checkNotNullFromProvides throws a
    // NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideConnectApiServer(environment));
  }
}
