/*
 * Supplies a string Preference for the ad id cache, built by the Android module from an
 * RxSharedPreferences.
 */
package com.squareup.sdk.mobilepayments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class MobilePaymentsSdkAndroidModule_ProvideAdIdCacheFactory implements Factory<Preference<String>> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  public MobilePaymentsSdkAndroidModule_ProvideAdIdCacheFactory(
      Provider<RxSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Takes the preferences from the provider and runs the module method again on every call; this
   * factory caches nothing.
   */
  @Override
  public Preference<String> get() {
    return provideAdIdCache(preferencesProvider.get());
  }

  public static MobilePaymentsSdkAndroidModule_ProvideAdIdCacheFactory create(
      Provider<RxSharedPreferences> preferencesProvider) {
    return new MobilePaymentsSdkAndroidModule_ProvideAdIdCacheFactory(preferencesProvider);
  }

  /**
   * Delegates to the module's INSTANCE and throws if it returns null, so no consumer ever receives
   * a null Preference.
   */
  public static Preference<String> provideAdIdCache(RxSharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideAdIdCache(preferences));
  }
}
