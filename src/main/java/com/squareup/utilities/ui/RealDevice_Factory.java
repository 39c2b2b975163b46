/*
 * Builds RealDevice instances for Dagger. create only wraps the two providers, and each get reads
 * an Application and a RealAndroidConfigurationChangeMonitor from them and hands both to
 * newInstance. The factory does no caching, so each get makes a new RealDevice unless the graph
 * scopes the binding. A new instance has no configuration subscription until its onEnterScope
 * runs.
 */
package com.squareup.utilities.ui;

import android.app.Application;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealDevice_Factory implements Factory<RealDevice> {
  private final Provider<Application> applicationProvider;

  private final Provider<RealAndroidConfigurationChangeMonitor> configurationChangeMonitorProvider;

  public RealDevice_Factory(Provider<Application> applicationProvider, Provider<RealAndroidConfigurationChangeMonitor> configurationChangeMonitorProvider) {
    this.applicationProvider = applicationProvider;
    this.configurationChangeMonitorProvider = configurationChangeMonitorProvider;
  }

  @Override
  public RealDevice get() {
    return newInstance(applicationProvider.get(), configurationChangeMonitorProvider.get());
  }

  public static RealDevice_Factory create(Provider<Application> applicationProvider, Provider<RealAndroidConfigurationChangeMonitor> configurationChangeMonitorProvider) {
    return new RealDevice_Factory(applicationProvider, configurationChangeMonitorProvider);
  }

  public static RealDevice newInstance(Application application, RealAndroidConfigurationChangeMonitor configurationChangeMonitor) {
    return new RealDevice(application, configurationChangeMonitor);
  }
}
