/*
 * Supplies the installation id String to the graph by delegating to the companion's
 * provideInstallationId, passing it the shared preferences and an InstallationIdGenerator. Both
 * get() and direct callers go through the same static method, so the null check below applies on
 * every route.
 */
package com.squareup.sdk.mobilepayments.server;

import com.squareup.settings.InstallationIdGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class MobilePaymentsSdkHttpModule_Companion_ProvideInstallationIdFactory implements Factory<String> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  private final Provider<InstallationIdGenerator> generatorProvider;

  public MobilePaymentsSdkHttpModule_Companion_ProvideInstallationIdFactory(
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<InstallationIdGenerator> generatorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.generatorProvider = generatorProvider;
  }

  @Override
  public String get() {
    return provideInstallationId(preferencesProvider.get(), generatorProvider.get());
  }

  public static MobilePaymentsSdkHttpModule_Companion_ProvideInstallationIdFactory create(
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<InstallationIdGenerator> generatorProvider) {
    return new MobilePaymentsSdkHttpModule_Companion_ProvideInstallationIdFactory(preferencesProvider, generatorProvider);
  }

  public static String provideInstallationId(RxSharedPreferences preferences,
      InstallationIdGenerator generator) {
    // checkNotNullFromProvides throws a NullPointerException if the companion method returns null,
    // so consumers of this String never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkHttpModule.Companion.provideInstallationId(preferences, generator));
  }
}
