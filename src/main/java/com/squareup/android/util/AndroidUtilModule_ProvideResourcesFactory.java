/*
 * Dagger factory for Resources: each get() pulls the Application from its provider and returns its
 * resources through AndroidUtilModule, which ResModule's Res wrapper can then depend on.
 */
package com.squareup.android.util;

import android.app.Application;
import android.content.res.Resources;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AndroidUtilModule_ProvideResourcesFactory implements Factory<Resources> {
  private final Provider<Application> applicationProvider;

  public AndroidUtilModule_ProvideResourcesFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(applicationProvider.get());
  }

  public static AndroidUtilModule_ProvideResourcesFactory create(Provider<Application> applicationProvider) {
    return new AndroidUtilModule_ProvideResourcesFactory(applicationProvider);
  }

  public static Resources provideResources(Application application) {
    // checkNotNullFromProvides throws if the module returns null, so every consumer of the
    // Resources binding receives a non-null object.
    return Preconditions.checkNotNullFromProvides(AndroidUtilModule.INSTANCE.provideResources(application));
  }
}
