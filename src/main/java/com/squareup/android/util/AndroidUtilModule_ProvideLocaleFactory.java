/*
 * Dagger factory for Locale: each get() takes the Application from its provider and reads the
 * first locale of its configuration through AndroidUtilModule; nothing is cached here.
 */
package com.squareup.android.util;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Locale;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideLocaleFactory implements Factory<Locale> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideLocaleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Locale get() {
    return provideLocale(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideLocaleFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideLocaleFactory(applicationProvider);
  }

  public static Locale provideLocale(Application application) {
    // The null check throws if the module ever returns null, keeping the Locale binding non-null
    // for everything that injects it.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideLocale(application));
  }
}
