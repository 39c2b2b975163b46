/*
 * Dagger factory for LocationManager: it keeps a provider of Application, and each get() fetches
 * the Application and lets AndroidUtilModule's INSTANCE look up the location service.
 */
package com.squareup.android.util;

import android.app.Application;
import android.location.LocationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideLocationManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideLocationManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideLocationManagerFactory(applicationProvider);
  }

  public static LocationManager provideLocationManager(Application application) {
    // checkNotNullFromProvides throws on a null result; the static method also lets the component
    // obtain the manager without creating this factory.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideLocationManager(application));
  }
}
