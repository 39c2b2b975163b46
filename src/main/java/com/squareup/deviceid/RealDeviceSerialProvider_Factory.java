/*
 * Dagger factory that builds a RealDeviceSerialProvider from the Application its stored provider
 * yields, resolving that provider only when get runs.
 */
package com.squareup.deviceid;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealDeviceSerialProvider_Factory implements Factory<RealDeviceSerialProvider> {
  private final Provider<Application> applicationProvider;

  public RealDeviceSerialProvider_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealDeviceSerialProvider get() {
    // Each call goes through newInstance, which always calls the constructor, so nothing is cached
    // and every get returns a distinct object.
    return newInstance(applicationProvider.get());
  }

  public static RealDeviceSerialProvider_Factory create(Provider<Application> applicationProvider) {
    return new RealDeviceSerialProvider_Factory(applicationProvider);
  }

  /**
   * Static path for callers that already hold the Application and need no Provider.
   */
  public static RealDeviceSerialProvider newInstance(Application application) {
    return new RealDeviceSerialProvider(application);
  }
}
