/*
 * Adapts the environment module's settings Environment provider to Dagger's Factory interface,
 * taking only the application id. The return type is written with its full package name. A
 * different Environment type, from the environment package, is used by other factories in this
 * package, so the two must not be mixed up.
 */
package com.squareup.sdk.mobilepayments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the SDK's environment (production or sandbox) from the application id.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvideMobilePaymentsSdkEnvironmentFactory implements Factory<com.squareup.sdk.mobilepayments.settings.Environment> {
  private final Provider<String> applicationIdProvider;

  public MobilePaymentsSdkEnvironmentModule_ProvideMobilePaymentsSdkEnvironmentFactory(Provider<String> applicationIdProvider) {
    this.applicationIdProvider = applicationIdProvider;
  }

  @Override
  public com.squareup.sdk.mobilepayments.settings.Environment get() {
    return provideMobilePaymentsSdkEnvironment(applicationIdProvider.get());
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvideMobilePaymentsSdkEnvironmentFactory create(Provider<String> applicationIdProvider) {
    return new MobilePaymentsSdkEnvironmentModule_ProvideMobilePaymentsSdkEnvironmentFactory(applicationIdProvider);
  }

  /**
   * Each call asks the module again, since nothing is cached here. A null result throws
   * NullPointerException.
   */
  public static com.squareup.sdk.mobilepayments.settings.Environment provideMobilePaymentsSdkEnvironment(String applicationId) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.provideMobilePaymentsSdkEnvironment(applicationId));
  }
}
