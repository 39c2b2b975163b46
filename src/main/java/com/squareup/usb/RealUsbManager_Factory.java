/*
 * Builds RealUsbManager for Dagger: create keeps the application provider, and each get reads it
 * and passes the value to newInstance, which calls the constructor.
 */
package com.squareup.usb;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealUsbManager_Factory implements Factory<RealUsbManager> {
  private final Provider<Application> applicationProvider;

  private RealUsbManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealUsbManager get() {
    // Nothing is cached: every call builds a new instance.
    return newInstance(applicationProvider.get());
  }

  public static RealUsbManager_Factory create(Provider<Application> applicationProvider) {
    return new RealUsbManager_Factory(applicationProvider);
  }

  public static RealUsbManager newInstance(Application application) {
    return new RealUsbManager(application);
  }
}
