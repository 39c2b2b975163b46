/*
 * Dagger factory that turns the ForegroundActivityProvider from its injected provider into a
 * mortar Scoped by passing it to the module companion's bindForegroundActivityListenerScoped.
 * get() resolves the provider on each call and delegates to the static method, which rejects a
 * null result with a NullPointerException.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.util.ForegroundActivityProvider;
import mortar.Scoped;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adds the foreground activity listener to the scoped managers of the app scope.
 */
public final class MobilePaymentsSdkCoreModule_Companion_BindForegroundActivityListenerScopedFactory implements Factory<Scoped> {
  private final Provider<ForegroundActivityProvider> listenerProvider;

  public MobilePaymentsSdkCoreModule_Companion_BindForegroundActivityListenerScopedFactory(Provider<ForegroundActivityProvider> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public Scoped get() {
    // Nothing is cached here: each call fetches the listener again and asks the module for a new
    // Scoped value, so any single-instance behaviour comes from how the graph scopes this binding.
    return bindForegroundActivityListenerScoped(listenerProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_BindForegroundActivityListenerScopedFactory create(Provider<ForegroundActivityProvider> listenerProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_BindForegroundActivityListenerScopedFactory(listenerProvider);
  }

  public static Scoped bindForegroundActivityListenerScoped(ForegroundActivityProvider listener) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.bindForegroundActivityListenerScoped(listener));
  }
}
