/*
 * Adapts the environment module's Environment provider to Dagger's Factory interface, passing it
 * the application id string and the Android Application. Each get() resolves both providers in
 * that order and calls the module afresh. The factory keeps no result.
 */
package com.squareup.sdk.mobilepayments;

import android.app.Application;
import com.squareup.sdk.mobilepayments.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the environment the application id names.
 */
public final class MobilePaymentsSdkEnvironmentModule_ProvideEnvironmentFactory implements Factory<Environment> {
  /**
   * A bare String provider: which String binding it is, is fixed by the component that builds this
   * factory, not here.
   */
  private final Provider<String> applicationIdProvider;

  private final Provider<Application> applicationProvider;

  public MobilePaymentsSdkEnvironmentModule_ProvideEnvironmentFactory(Provider<String> applicationIdProvider, Provider<Application> applicationProvider) {
    this.applicationIdProvider = applicationIdProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Environment get() {
    return provideEnvironment(applicationIdProvider.get(), applicationProvider.get());
  }

  public static MobilePaymentsSdkEnvironmentModule_ProvideEnvironmentFactory create(Provider<String> applicationIdProvider, Provider<Application> applicationProvider) {
    return new MobilePaymentsSdkEnvironmentModule_ProvideEnvironmentFactory(applicationIdProvider, applicationProvider);
  }

  /**
   * The module's result is checked non-null before it is returned.
   */
  public static Environment provideEnvironment(String applicationId, Application application) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkEnvironmentModule.INSTANCE.provideEnvironment(applicationId, application));
  }
}
