/*
 * Dagger factory for the medium-timeout FeliCa client: get takes the plain OkHttpClient binding
 * and hands it to HttpModule.Companion.provideFelicaMediumTimeoutServiceOkHttpClient, whose result
 * is the injected client.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpModule_Companion_ProvideFelicaMediumTimeoutServiceOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * The unqualified base client's provider, resolved only when get runs, so that client is
   * requested no earlier than this one.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_Companion_ProvideFelicaMediumTimeoutServiceOkHttpClientFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideFelicaMediumTimeoutServiceOkHttpClient(okHttpClientProvider.get());
  }

  public static HttpModule_Companion_ProvideFelicaMediumTimeoutServiceOkHttpClientFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_Companion_ProvideFelicaMediumTimeoutServiceOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideFelicaMediumTimeoutServiceOkHttpClient(OkHttpClient okHttpClient) {
    // A null from the module method fails here with NullPointerException rather than reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideFelicaMediumTimeoutServiceOkHttpClient(okHttpClient));
  }
}
