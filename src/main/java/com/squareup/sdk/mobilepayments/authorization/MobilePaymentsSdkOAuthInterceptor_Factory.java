package com.squareup.sdk.mobilepayments.authorization;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the OAuth interceptor. Both providers are handed on as they are, so the token and the
 * session id are read anew for each request.
 */
public final class MobilePaymentsSdkOAuthInterceptor_Factory implements Factory<MobilePaymentsSdkOAuthInterceptor> {
  private final Provider<String> oAuthTokenProvider;

  private final Provider<String> sessionIdProvider;

  public MobilePaymentsSdkOAuthInterceptor_Factory(Provider<String> oAuthTokenProvider,
      Provider<String> sessionIdProvider) {
    this.oAuthTokenProvider = oAuthTokenProvider;
    this.sessionIdProvider = sessionIdProvider;
  }

  @Override
  public MobilePaymentsSdkOAuthInterceptor get() {
    return newInstance(oAuthTokenProvider, sessionIdProvider);
  }

  public static MobilePaymentsSdkOAuthInterceptor_Factory create(
      Provider<String> oAuthTokenProvider, Provider<String> sessionIdProvider) {
    return new MobilePaymentsSdkOAuthInterceptor_Factory(oAuthTokenProvider, sessionIdProvider);
  }

  public static MobilePaymentsSdkOAuthInterceptor newInstance(Provider<String> oAuthToken,
      Provider<String> sessionId) {
    return new MobilePaymentsSdkOAuthInterceptor(oAuthToken, sessionId);
  }
}
