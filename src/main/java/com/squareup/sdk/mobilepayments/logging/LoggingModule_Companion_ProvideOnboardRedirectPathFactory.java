/*
 * Dagger factory for a Preference<String> from LoggingModule's companion. It holds no state, so
 * create() returns the single InstanceHolder instance. get() goes through
 * provideOnboardRedirectPath, which asks the module on each call and rejects null.
 */
package com.squareup.sdk.mobilepayments.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import shadow.com.f2prateek.rx.preferences2.Preference;

public final class LoggingModule_Companion_ProvideOnboardRedirectPathFactory implements Factory<Preference<String>> {
  @Override
  public Preference<String> get() {
    return provideOnboardRedirectPath();
  }

  public static LoggingModule_Companion_ProvideOnboardRedirectPathFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Preference<String> provideOnboardRedirectPath() {
    // Each call returns whatever the module yields; this factory keeps no Preference of its own.
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideOnboardRedirectPath());
  }

  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideOnboardRedirectPathFactory INSTANCE = new LoggingModule_Companion_ProvideOnboardRedirectPathFactory();
  }
}
