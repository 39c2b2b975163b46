/*
 * Dagger factory for AuthHttpInterceptor; it passes the token provider itself to the constructor,
 * so the token is looked up per request rather than once when the interceptor is built.
 */
package com.squareup.http.interceptor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthHttpInterceptor_Factory implements Factory<AuthHttpInterceptor> {
  /**
   * Provider<String> here is the Java view of the Kotlin Provider<String?>; the token may still be
   * null.
   */
  private final Provider<String> sessionTokenProvider;

  public AuthHttpInterceptor_Factory(Provider<String> sessionTokenProvider) {
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override
  public AuthHttpInterceptor get() {
    return newInstance(sessionTokenProvider);
  }

  public static AuthHttpInterceptor_Factory create(Provider<String> sessionTokenProvider) {
    return new AuthHttpInterceptor_Factory(sessionTokenProvider);
  }

  public static AuthHttpInterceptor newInstance(Provider<String> sessionTokenProvider) {
    return new AuthHttpInterceptor(sessionTokenProvider);
  }
}
