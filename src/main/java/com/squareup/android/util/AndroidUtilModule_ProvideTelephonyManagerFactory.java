/*
 * Dagger factory for TelephonyManager: it holds a provider of Application, and each get() fetches
 * the Application and asks AndroidUtilModule's INSTANCE for the telephony service afresh.
 */
package com.squareup.android.util;

import android.app.Application;
import android.telephony.TelephonyManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideTelephonyManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideTelephonyManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideTelephonyManagerFactory(applicationProvider);
  }

  public static TelephonyManager provideTelephonyManager(Application application) {
    // checkNotNullFromProvides throws on null; a device that lacks the service already fails in
    // the module's cast before this check runs.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideTelephonyManager(application));
  }
}
