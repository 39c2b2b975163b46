/*
 * Supplies a Boolean Preference for the setting on reading PII for accessibility. The Compose
 * module builds it from an RxSharedPreferences.
 */
package com.squareup.sdk.mobilepayments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class MobilePaymentsSdkComposeModule_ProvideReadPiiForAccessibilitySettingFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  public MobilePaymentsSdkComposeModule_ProvideReadPiiForAccessibilitySettingFactory(
      Provider<RxSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Fetches the preferences on every call and asks the Compose module for a new Preference; this
   * factory stores no result.
   */
  @Override
  public Preference<Boolean> get() {
    return provideReadPiiForAccessibilitySetting(preferencesProvider.get());
  }

  public static MobilePaymentsSdkComposeModule_ProvideReadPiiForAccessibilitySettingFactory create(
      Provider<RxSharedPreferences> preferencesProvider) {
    return new MobilePaymentsSdkComposeModule_ProvideReadPiiForAccessibilitySettingFactory(preferencesProvider);
  }

  /**
   * Delegates to the Compose module's INSTANCE. The result goes through a not-null check, so a
   * module returning null fails here rather than at the point of use.
   */
  public static Preference<Boolean> provideReadPiiForAccessibilitySetting(
      RxSharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkComposeModule.INSTANCE.provideReadPiiForAccessibilitySetting(preferences));
  }
}
