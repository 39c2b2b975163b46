/*
 * Dagger factory for the unauthenticated OkHttpClient: get takes a builder from its provider and
 * passes it to HttpModule.Companion.provideUnauthenticatedOkHttpClient, whose non-null result
 * becomes the client.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpModule_Companion_ProvideUnauthenticatedOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The builder is fetched anew on each get call rather than held.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_Companion_ProvideUnauthenticatedOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideUnauthenticatedOkHttpClient(builderProvider.get());
  }

  public static HttpModule_Companion_ProvideUnauthenticatedOkHttpClientFactory create(Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_Companion_ProvideUnauthenticatedOkHttpClientFactory(builderProvider);
  }

  public static OkHttpClient provideUnauthenticatedOkHttpClient(OkHttpClient.Builder builder) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException at
    // injection.
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideUnauthenticatedOkHttpClient(builder));
  }
}
