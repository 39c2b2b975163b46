/*
 * Dagger factory for the long-timeout FeliCa client: get resolves the plain OkHttpClient binding
 * and passes it to HttpModule.Companion.provideFelicaLongTimeoutServiceOkHttpClient, which derives
 * the returned client from it.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpModule_Companion_ProvideFelicaLongTimeoutServiceOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * An unqualified OkHttpClient provider; it is resolved only inside get, so the base client is
   * not requested until this client is.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_Companion_ProvideFelicaLongTimeoutServiceOkHttpClientFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideFelicaLongTimeoutServiceOkHttpClient(okHttpClientProvider.get());
  }

  public static HttpModule_Companion_ProvideFelicaLongTimeoutServiceOkHttpClientFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_Companion_ProvideFelicaLongTimeoutServiceOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideFelicaLongTimeoutServiceOkHttpClient(OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideFelicaLongTimeoutServiceOkHttpClient(okHttpClient));
  }
}
