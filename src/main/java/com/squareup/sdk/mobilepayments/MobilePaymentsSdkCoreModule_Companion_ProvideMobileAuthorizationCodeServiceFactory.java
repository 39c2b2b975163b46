/*
 * Dagger factory that resolves a MobileAuthorizationCodeService and the Environment and passes
 * both to the module companion, which returns the MobileAuthorizationCodeService bound for
 * injection.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the environment's mobile authorization code service, else the server's.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideMobileAuthorizationCodeServiceFactory implements Factory<MobileAuthorizationCodeService> {
  /**
   * Same type as the factory's output; because get() calls this provider at once, it must resolve
   * to a different binding or get() would recurse without end.
   */
  private final Provider<MobileAuthorizationCodeService> serviceProvider;

  private final Provider<Environment> environmentProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideMobileAuthorizationCodeServiceFactory(Provider<MobileAuthorizationCodeService> serviceProvider, Provider<Environment> environmentProvider) {
    this.serviceProvider = serviceProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public MobileAuthorizationCodeService get() {
    // Both arguments are obtained before delegation, so the incoming service is created on each
    // call even if the module returns a different one.
    return provideMobileAuthorizationCodeService(serviceProvider.get(), environmentProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideMobileAuthorizationCodeServiceFactory create(Provider<MobileAuthorizationCodeService> serviceProvider, Provider<Environment> environmentProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideMobileAuthorizationCodeServiceFactory(serviceProvider, environmentProvider);
  }

  public static MobileAuthorizationCodeService provideMobileAuthorizationCodeService(MobileAuthorizationCodeService service, Environment environment) {
    // A null from the module throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideMobileAuthorizationCodeService(service, environment));
  }
}
