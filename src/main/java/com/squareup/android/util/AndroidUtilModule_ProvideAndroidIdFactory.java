/*
 * Dagger factory for the ANDROID_ID String: each get() takes the Application from its provider and
 * asks the module's INSTANCE for the id again, with no caching.
 */
package com.squareup.android.util;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideAndroidIdFactory implements Factory<String> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideAndroidIdFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideAndroidId(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideAndroidIdFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideAndroidIdFactory(applicationProvider);
  }

  public static String provideAndroidId(Application application) {
    // checkNotNullFromProvides throws on a null result; the module's empty-string fallback means a
    // missing ANDROID_ID arrives here as "" instead.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideAndroidId(application));
  }
}
