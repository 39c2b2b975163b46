/*
 * Dagger factory that wraps the Application from its stored provider in a new
 * AndroidDeviceNameProvider.
 */
package com.squareup.devicename;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidDeviceNameProvider_Factory implements Factory<AndroidDeviceNameProvider> {
  private final Provider<Application> appProvider;

  public AndroidDeviceNameProvider_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AndroidDeviceNameProvider get() {
    // The Application is looked up at call time, and newInstance always constructs a new object,
    // so repeated get calls never share an instance.
    return newInstance(appProvider.get());
  }

  public static AndroidDeviceNameProvider_Factory create(Provider<Application> appProvider) {
    return new AndroidDeviceNameProvider_Factory(appProvider);
  }

  public static AndroidDeviceNameProvider newInstance(Application app) {
    return new AndroidDeviceNameProvider(app);
  }
}
