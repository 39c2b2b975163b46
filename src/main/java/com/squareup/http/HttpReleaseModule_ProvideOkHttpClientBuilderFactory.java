/*
 * Dagger factory for the release OkHttpClient.Builder: get resolves the application and both
 * interceptor sets, then HttpReleaseModule builds a new builder per call, while the disk cache
 * inside it is shared across calls.
 */
package com.squareup.http;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpReleaseModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Application> applicationProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  /**
   * This set goes through addNetworkInterceptor, so its members see requests as they go to the
   * network.
   */
  private final Provider<Set<NetworkInterceptor>> networkInterceptorsProvider;

  public HttpReleaseModule_ProvideOkHttpClientBuilderFactory(Provider<Application> applicationProvider, Provider<Set<Interceptor>> interceptorsProvider, Provider<Set<NetworkInterceptor>> networkInterceptorsProvider) {
    this.applicationProvider = applicationProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideOkHttpClientBuilder(applicationProvider.get(), interceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  public static HttpReleaseModule_ProvideOkHttpClientBuilderFactory create(Provider<Application> applicationProvider, Provider<Set<Interceptor>> interceptorsProvider, Provider<Set<NetworkInterceptor>> networkInterceptorsProvider) {
    return new HttpReleaseModule_ProvideOkHttpClientBuilderFactory(applicationProvider, interceptorsProvider, networkInterceptorsProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(Application application, Set<Interceptor> interceptors, Set<NetworkInterceptor> networkInterceptors) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(HttpReleaseModule.INSTANCE.provideOkHttpClientBuilder(application, interceptors, networkInterceptors));
  }
}
