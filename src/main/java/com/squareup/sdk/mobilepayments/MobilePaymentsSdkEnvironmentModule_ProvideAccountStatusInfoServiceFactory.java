/*
 * Bridges Dagger's Factory to the environment module's account status provider method. It feeds
 * that method two dependencies: the Environment and the service bound as the real one. Each get()
 * resolves both providers and then calls the module, so neither value is cached here. Which
 * service comes back is decided inside the module.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService;
import com.squareup.sdk.mobilepayments.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the environment's account status service, else the real one.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvideAccountStatusInfoServiceFactory implements Factory<AccountStatusInfoService> {
  private final Provider<Environment> environmentProvider;

  private final Provider<AccountStatusInfoService> realAccountStatusInfoServiceProvider;

  public MobilePaymentsSdkEnvironmentModule_ProvideAccountStatusInfoServiceFactory(Provider<Environment> environmentProvider, Provider<AccountStatusInfoService> realAccountStatusInfoServiceProvider) {
    this.environmentProvider = environmentProvider;
    this.realAccountStatusInfoServiceProvider = realAccountStatusInfoServiceProvider;
  }

  @Override
  public AccountStatusInfoService get() {
    // Both providers are called on every get(), whichever service the module returns.
    return provideAccountStatusInfoService(environmentProvider.get(), realAccountStatusInfoServiceProvider.get());
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvideAccountStatusInfoServiceFactory create(Provider<Environment> environmentProvider, Provider<AccountStatusInfoService> realAccountStatusInfoServiceProvider) {
    return new MobilePaymentsSdkEnvironmentModule_ProvideAccountStatusInfoServiceFactory(environmentProvider, realAccountStatusInfoServiceProvider);
  }

  /**
   * Static entry for callers that already hold both values. The module's result must be non-null,
   * or NullPointerException is thrown.
   */
  public static AccountStatusInfoService provideAccountStatusInfoService(Environment environment, AccountStatusInfoService realAccountStatusInfoService) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.provideAccountStatusInfoService(environment, realAccountStatusInfoService));
  }
}
