/*
 * Wraps a plain SharedPreferences in an RxSharedPreferences. That is the type the ad id and device
 * name factories take as input.
 */
package com.squareup.sdk.mobilepayments;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences;

public final class MobilePaymentsSdkAndroidModule_ProvideRxPreferencesFactory implements Factory<RxSharedPreferences> {
  private final Provider<SharedPreferences> prefsProvider;

  public MobilePaymentsSdkAndroidModule_ProvideRxPreferencesFactory(
      Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  /**
   * Pulls the SharedPreferences from its provider on each call, so every get() wraps again unless
   * the module itself reuses an instance.
   */
  @Override
  public RxSharedPreferences get() {
    return provideRxPreferences(prefsProvider.get());
  }

  public static MobilePaymentsSdkAndroidModule_ProvideRxPreferencesFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new MobilePaymentsSdkAndroidModule_ProvideRxPreferencesFactory(prefsProvider);
  }

  /**
   * Static form of get() for callers that already hold the prefs. A null result from the module
   * raises an exception.
   */
  public static RxSharedPreferences provideRxPreferences(SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideRxPreferences(prefs));
  }
}
