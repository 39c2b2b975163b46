/*
 * Dagger factory for WifiManager: each get() pulls the Application from its provider and delegates
 * to AndroidUtilModule, which reads the service from the application context.
 */
package com.squareup.android.util;

import android.app.Application;
import android.net.wifi.WifiManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideWifiManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideWifiManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideWifiManagerFactory(applicationProvider);
  }

  public static WifiManager provideWifiManager(Application application) {
    // checkNotNullFromProvides throws if the module returns null; the static method lets the
    // component call the module without a factory instance.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideWifiManager(application));
  }
}
