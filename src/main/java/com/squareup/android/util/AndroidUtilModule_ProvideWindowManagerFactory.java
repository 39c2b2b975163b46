/*
 * Dagger factory for WindowManager: each get() fetches the Application from its provider and lets
 * AndroidUtilModule's INSTANCE look up the window service again.
 */
package com.squareup.android.util;

import android.app.Application;
import android.view.WindowManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideWindowManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideWindowManagerFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideWindowManagerFactory(applicationProvider);
  }

  public static WindowManager provideWindowManager(Application application) {
    // checkNotNullFromProvides throws on a null result, so the WindowManager binding stays
    // non-null for all who inject it.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideWindowManager(application));
  }
}
