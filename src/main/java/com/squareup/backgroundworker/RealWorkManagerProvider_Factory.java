/*
 * Dagger factory for RealWorkManagerProvider. Each get() asks the provider for the Application
 * again and builds a new RealWorkManagerProvider; this factory caches nothing.
 */
package com.squareup.backgroundworker;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealWorkManagerProvider_Factory implements Factory<RealWorkManagerProvider> {
  private final Provider<Application> applicationProvider;

  public RealWorkManagerProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealWorkManagerProvider get() {
    return newInstance(applicationProvider.get());
  }

  public static RealWorkManagerProvider_Factory create(Provider<Application> applicationProvider) {
    return new RealWorkManagerProvider_Factory(applicationProvider);
  }

  /**
   * Builds a provider straight from an Application the caller already holds, without going through
   * a Provider.
   */
  public static RealWorkManagerProvider newInstance(Application application) {
    return new RealWorkManagerProvider(application);
  }
}
