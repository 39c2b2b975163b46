/*
 * Dagger factory for the short-timeout FeliCa client: get resolves the plain OkHttpClient binding
 * and passes it to HttpModule.Companion.provideFelicaShortTimeoutServiceOkHttpClient, which
 * derives the returned client.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpModule_Companion_ProvideFelicaShortTimeoutServiceOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Provider of the unqualified base client, read only inside get, so it is built no sooner than
   * this client is requested.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_Companion_ProvideFelicaShortTimeoutServiceOkHttpClientFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideFelicaShortTimeoutServiceOkHttpClient(okHttpClientProvider.get());
  }

  public static HttpModule_Companion_ProvideFelicaShortTimeoutServiceOkHttpClientFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_Companion_ProvideFelicaShortTimeoutServiceOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideFelicaShortTimeoutServiceOkHttpClient(OkHttpClient okHttpClient) {
    // checkNotNullFromProvides rejects a null from the module method with NullPointerException.
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideFelicaShortTimeoutServiceOkHttpClient(okHttpClient));
  }
}
