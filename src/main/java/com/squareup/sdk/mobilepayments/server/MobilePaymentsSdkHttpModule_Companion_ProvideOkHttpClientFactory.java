/*
 * Produces the OkHttpClient by handing an OkHttpClient.Builder, a
 * MobilePaymentsSdkOAuthInterceptor and a connect version string to
 * MobilePaymentsSdkHttpModule.Companion.provideOkHttpClient. get() resolves the three providers in
 * that order and calls the static method, which throws a NullPointerException if the module
 * function returns null.
 */
package com.squareup.sdk.mobilepayments.server;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkOAuthInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<MobilePaymentsSdkOAuthInterceptor> oAuthInterceptorProvider;

  /**
   * This class neither reads nor validates the version string; it forwards it exactly as provided.
   */
  private final Provider<String> connectVersionProvider;

  public MobilePaymentsSdkHttpModule_Companion_ProvideOkHttpClientFactory(Provider<OkHttpClient.Builder> builderProvider, Provider<MobilePaymentsSdkOAuthInterceptor> oAuthInterceptorProvider, Provider<String> connectVersionProvider) {
    this.builderProvider = builderProvider;
    this.oAuthInterceptorProvider = oAuthInterceptorProvider;
    this.connectVersionProvider = connectVersionProvider;
  }

  @Override
  public OkHttpClient get() {
    // A builder is requested from its provider on each call; whether it is a fresh one is up to
    // that provider.
    return provideOkHttpClient(builderProvider.get(), oAuthInterceptorProvider.get(), connectVersionProvider.get());
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideOkHttpClientFactory create(Provider<OkHttpClient.Builder> builderProvider, Provider<MobilePaymentsSdkOAuthInterceptor> oAuthInterceptorProvider, Provider<String> connectVersionProvider) {
    return new MobilePaymentsSdkHttpModule_Companion_ProvideOkHttpClientFactory(builderProvider, oAuthInterceptorProvider, connectVersionProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder, MobilePaymentsSdkOAuthInterceptor oAuthInterceptor, String connectVersion) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideOkHttpClient(builder, oAuthInterceptor, connectVersion));
  }
}
