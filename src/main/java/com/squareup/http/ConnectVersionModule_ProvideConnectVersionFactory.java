/*
 * Dagger factory for the @ConnectVersion String; get returns ConnectVersionModule's value, which
 * is ConnectVersionHeaderInterceptor.CONNECT_API_VERSION, so the injected version and the
 * Square-Version header share one constant.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectVersionModule_ProvideConnectVersionFactory implements Factory<String> {
  public ConnectVersionModule_ProvideConnectVersionFactory() {
  }

  @Override
  public String get() {
    return provideConnectVersion();
  }

  public static ConnectVersionModule_ProvideConnectVersionFactory create() {
    return new ConnectVersionModule_ProvideConnectVersionFactory();
  }

  public static String provideConnectVersion() {
    return Preconditions.checkNotNullFromProvides(ConnectVersionModule.INSTANCE.provideConnectVersion());
  }
}
