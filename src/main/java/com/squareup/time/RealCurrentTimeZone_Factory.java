/*
 * Dagger factory for RealCurrentTimeZone. get() takes a TimeInfoChangedMonitor from its provider
 * and passes it to the constructor. newInstance lets code that already holds a monitor build one
 * directly.
 */
package com.squareup.time;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCurrentTimeZone_Factory implements Factory<RealCurrentTimeZone> {
  private final Provider<TimeInfoChangedMonitor> timeInfoChangedMonitorProvider;

  public RealCurrentTimeZone_Factory(Provider<TimeInfoChangedMonitor> timeInfoChangedMonitorProvider) {
    this.timeInfoChangedMonitorProvider = timeInfoChangedMonitorProvider;
  }

  @Override
  public RealCurrentTimeZone get() {
    // The monitor is fetched on each get(), so creating the factory never creates a monitor, and
    // each new RealCurrentTimeZone gets whatever the provider's scoping returns.
    return newInstance(timeInfoChangedMonitorProvider.get());
  }

  public static RealCurrentTimeZone_Factory create(Provider<TimeInfoChangedMonitor> timeInfoChangedMonitorProvider) {
    return new RealCurrentTimeZone_Factory(timeInfoChangedMonitorProvider);
  }

  public static RealCurrentTimeZone newInstance(TimeInfoChangedMonitor timeInfoChangedMonitor) {
    return new RealCurrentTimeZone(timeInfoChangedMonitor);
  }
}
