/*
 * Dagger factory for the authenticated Connect OkHttpClient: get resolves an OkHttpClient.Builder
 * and an AuthHttpInterceptor and lets HttpModule.Companion.provideAuthenticatedConnectOkHttpClient
 * build the client from them, rejecting a null result through checkNotNullFromProvides.
 */
package com.squareup.http;

import com.squareup.http.interceptor.AuthHttpInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpModule_Companion_ProvideAuthenticatedConnectOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Resolved on every get, so each client is built from the builder the binding supplies at that
   * moment.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  /**
   * The concrete AuthHttpInterceptor, which adds the Session authorization header when a session
   * token is present.
   */
  private final Provider<AuthHttpInterceptor> authInterceptorProvider;

  public HttpModule_Companion_ProvideAuthenticatedConnectOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider, Provider<AuthHttpInterceptor> authInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are resolved in argument order before the module method runs.
    return provideAuthenticatedConnectOkHttpClient(builderProvider.get(), authInterceptorProvider.get());
  }

  public static HttpModule_Companion_ProvideAuthenticatedConnectOkHttpClientFactory create(Provider<OkHttpClient.Builder> builderProvider, Provider<AuthHttpInterceptor> authInterceptorProvider) {
    return new HttpModule_Companion_ProvideAuthenticatedConnectOkHttpClientFactory(builderProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideAuthenticatedConnectOkHttpClient(OkHttpClient.Builder builder, AuthHttpInterceptor authInterceptor) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideAuthenticatedConnectOkHttpClient(builder, authInterceptor));
  }
}
