/*
 * Supplies the string Preference that holds the device name, built by the Android module from an
 * RxSharedPreferences.
 */
package com.squareup.sdk.mobilepayments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class MobilePaymentsSdkAndroidModule_ProvideDeviceNamePrefFactory implements Factory<Preference<String>> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  public MobilePaymentsSdkAndroidModule_ProvideDeviceNamePrefFactory(
      Provider<RxSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Takes the preferences from the provider and repeats the module call each time; this class
   * keeps no instance of its own.
   */
  @Override
  public Preference<String> get() {
    return provideDeviceNamePref(preferencesProvider.get());
  }

  public static MobilePaymentsSdkAndroidModule_ProvideDeviceNamePrefFactory create(
      Provider<RxSharedPreferences> preferencesProvider) {
    return new MobilePaymentsSdkAndroidModule_ProvideDeviceNamePrefFactory(preferencesProvider);
  }

  /**
   * Static path that needs no factory object. A null from provideDeviceNamePref is rejected with
   * an exception instead of being passed on.
   */
  public static Preference<String> provideDeviceNamePref(RxSharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideDeviceNamePref(preferences));
  }
}
