/*
 * Dagger factory that resolves a MobilePaymentsSdkAuthorizationService and the Environment and
 * passes both to the module companion's provideReaderSdkAuthService, which returns the service
 * bound for injection.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.environment.Environment;
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the environment's authorization service, else the server's.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideReaderSdkAuthServiceFactory implements Factory<MobilePaymentsSdkAuthorizationService> {
  /**
   * Same type as the factory's output; since get() calls this provider immediately, it must
   * resolve to a different binding or get() would recurse without end.
   */
  private final Provider<MobilePaymentsSdkAuthorizationService> serviceProvider;

  private final Provider<Environment> environmentProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideReaderSdkAuthServiceFactory(Provider<MobilePaymentsSdkAuthorizationService> serviceProvider, Provider<Environment> environmentProvider) {
    this.serviceProvider = serviceProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public MobilePaymentsSdkAuthorizationService get() {
    // Both arguments are obtained before delegation, so the incoming service is created on each
    // call even if the module returns another one.
    return provideReaderSdkAuthService(serviceProvider.get(), environmentProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideReaderSdkAuthServiceFactory create(Provider<MobilePaymentsSdkAuthorizationService> serviceProvider, Provider<Environment> environmentProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideReaderSdkAuthServiceFactory(serviceProvider, environmentProvider);
  }

  public static MobilePaymentsSdkAuthorizationService provideReaderSdkAuthService(MobilePaymentsSdkAuthorizationService service, Environment environment) {
    // A null from the module method throws a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideReaderSdkAuthService(service, environment));
  }
}
