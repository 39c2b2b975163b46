/*
 * Dagger factory for ConnectivityManager: it holds a provider of Application, and each get()
 * fetches the Application and calls the static provideConnectivityManager, which forwards to
 * AndroidUtilModule's INSTANCE.
 */
package com.squareup.android.util;

import android.app.Application;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideConnectivityManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideConnectivityManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideConnectivityManagerFactory(applicationProvider);
  }

  public static ConnectivityManager provideConnectivityManager(Application application) {
    // checkNotNullFromProvides throws on null, so the ConnectivityManager binding is never null;
    // the static form lets the component call it without a factory object.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideConnectivityManager(application));
  }
}
