/*
 * Dagger factory for the AuthInterceptor built by HttpModule.Companion.provideAuthInterceptor; get
 * hands over the session-token provider, not a resolved token, so the module method decides when
 * the token is read.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HttpModule_Companion_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<String> sessionTokenProvider;

  public HttpModule_Companion_ProvideAuthInterceptorFactory(Provider<String> sessionTokenProvider) {
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Passing the provider rather than its value leaves the token unread at this point.
    return provideAuthInterceptor(sessionTokenProvider);
  }

  public static HttpModule_Companion_ProvideAuthInterceptorFactory create(Provider<String> sessionTokenProvider) {
    return new HttpModule_Companion_ProvideAuthInterceptorFactory(sessionTokenProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(Provider<String> sessionTokenProvider) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideAuthInterceptor(sessionTokenProvider));
  }
}
