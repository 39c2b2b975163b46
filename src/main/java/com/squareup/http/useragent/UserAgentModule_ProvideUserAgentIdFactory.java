/*
 * Dagger Factory for the plain String that holds the user-agent id: get() takes a
 * MobilePaymentsSdkAppIdentifiers from its provider and returns its userAgentIdentifier through
 * the module's object instance.
 */
package com.squareup.http.useragent;

import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserAgentModule_ProvideUserAgentIdFactory implements Factory<String> {
  private final Provider<MobilePaymentsSdkAppIdentifiers> appIdentifiersProvider;

  public UserAgentModule_ProvideUserAgentIdFactory(Provider<MobilePaymentsSdkAppIdentifiers> appIdentifiersProvider) {
    this.appIdentifiersProvider = appIdentifiersProvider;
  }

  @Override
  public String get() {
    return provideUserAgentId(appIdentifiersProvider.get());
  }

  public static UserAgentModule_ProvideUserAgentIdFactory create(Provider<MobilePaymentsSdkAppIdentifiers> appIdentifiersProvider) {
    return new UserAgentModule_ProvideUserAgentIdFactory(appIdentifiersProvider);
  }

  public static String provideUserAgentId(MobilePaymentsSdkAppIdentifiers appIdentifiers) {
    // userAgentIdentifier is a val set once in the identifiers object; checkNotNullFromProvides
    // throws on null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(UserAgentModule.INSTANCE.provideUserAgentId(appIdentifiers));
  }
}
