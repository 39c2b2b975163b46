/*
 * Dagger factory for RealPosBuild: each get() pulls the Application and constructs a new
 * RealPosBuild, so the package lookup in its constructor runs again on each call unless the
 * component scopes it.
 */
package com.squareup.android.util;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealPosBuild_Factory implements Factory<RealPosBuild> {
  private final Provider<Application> applicationProvider;

  public RealPosBuild_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealPosBuild get() {
    return newInstance(applicationProvider.get());
  }

  public static RealPosBuild_Factory create(Provider<Application> applicationProvider) {
    return new RealPosBuild_Factory(applicationProvider);
  }

  public static RealPosBuild newInstance(Application application) {
    return new RealPosBuild(application);
  }
}
