/*
 * Dagger factory that constructs a new RealAndroidConfigurationChangeMonitor on each get(). Every
 * instance has its own subject, so pushes reach only that instance's subscribers, and the
 * app-scope single instance is what keeps them together.
 */
package com.squareup.android.activity;

import dagger.internal.Factory;

public final class RealAndroidConfigurationChangeMonitor_Factory implements Factory<RealAndroidConfigurationChangeMonitor> {
  public RealAndroidConfigurationChangeMonitor_Factory() {
  }

  @Override
  public RealAndroidConfigurationChangeMonitor get() {
    return newInstance();
  }

  public static RealAndroidConfigurationChangeMonitor_Factory create() {
    return new RealAndroidConfigurationChangeMonitor_Factory();
  }

  public static RealAndroidConfigurationChangeMonitor newInstance() {
    return new RealAndroidConfigurationChangeMonitor();
  }
}
