/*
 * Builds RealCardreadersLifecycleListener for Dagger from one Application provider. get() fetches
 * the Application and passes it to newInstance, so each call yields a new listener and none is
 * kept here.
 */
package com.squareup.cardreaders;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCardreadersLifecycleListener_Factory implements Factory<RealCardreadersLifecycleListener> {
  private final Provider<Application> applicationProvider;

  private RealCardreadersLifecycleListener_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealCardreadersLifecycleListener get() {
    return newInstance(applicationProvider.get());
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private. A null
   * provider is stored unchecked and fails only when get() runs.
   */
  public static RealCardreadersLifecycleListener_Factory create(Provider<Application> applicationProvider) {
    return new RealCardreadersLifecycleListener_Factory(applicationProvider);
  }

  public static RealCardreadersLifecycleListener newInstance(Application application) {
    return new RealCardreadersLifecycleListener(application);
  }
}
