/*
 * Dagger factory for RealDeviceProfileIdProvider, which takes no dependencies.
 */
package com.squareup.deviceprofile.v2;

import dagger.internal.Factory;

public final class RealDeviceProfileIdProvider_Factory implements Factory<RealDeviceProfileIdProvider> {
  public RealDeviceProfileIdProvider_Factory() {
  }

  @Override
  public RealDeviceProfileIdProvider get() {
    // Each call builds a new instance through newInstance().
    return newInstance();
  }

  /**
   * The factory holds no state, so any two it creates behave alike.
   */
  public static RealDeviceProfileIdProvider_Factory create() {
    return new RealDeviceProfileIdProvider_Factory();
  }

  public static RealDeviceProfileIdProvider newInstance() {
    return new RealDeviceProfileIdProvider();
  }
}
