/*
 * Dagger Factory for the @UserAgent String: each get() takes a UserAgentProvider from its provider
 * and reads its userAgent through the module's object instance.
 */
package com.squareup.http.useragent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserAgentModule_ProvideUserAgentFactory implements Factory<String> {
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  public UserAgentModule_ProvideUserAgentFactory(Provider<UserAgentProvider> userAgentProviderProvider) {
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public String get() {
    return provideUserAgent(userAgentProviderProvider.get());
  }

  public static UserAgentModule_ProvideUserAgentFactory create(Provider<UserAgentProvider> userAgentProviderProvider) {
    return new UserAgentModule_ProvideUserAgentFactory(userAgentProviderProvider);
  }

  public static String provideUserAgent(UserAgentProvider userAgentProvider) {
    // userAgent is a getter that builds the text on every read, so no string is kept here; a null
    // result would throw instead of being returned.
    return Preconditions.checkNotNullFromProvides(UserAgentModule.INSTANCE.provideUserAgent(userAgentProvider));
  }
}
