/*
 * Turns the Application into the SharedPreferences used for device settings, through the Android
 * module.
 */
package com.squareup.sdk.mobilepayments;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilePaymentsSdkAndroidModule_ProvideDevicePreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> appProvider;

  public MobilePaymentsSdkAndroidModule_ProvideDevicePreferencesFactory(
      Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  /**
   * Reads the Application from its provider and calls the module on each get(), with no caching
   * here.
   */
  @Override
  public SharedPreferences get() {
    return provideDevicePreferences(appProvider.get());
  }

  public static MobilePaymentsSdkAndroidModule_ProvideDevicePreferencesFactory create(
      Provider<Application> appProvider) {
    return new MobilePaymentsSdkAndroidModule_ProvideDevicePreferencesFactory(appProvider);
  }

  /**
   * Can be called directly with an Application. It fails fast if the module returns null, because
   * callers expect a usable SharedPreferences.
   */
  public static SharedPreferences provideDevicePreferences(Application app) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideDevicePreferences(app));
  }
}
