/*
 * Dagger factory for TimeInfoChangedMonitor. get() pulls the Application from applicationProvider
 * and passes it to the constructor, so each get() returns a new monitor unless the component
 * scopes it.
 */
package com.squareup.time;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimeInfoChangedMonitor_Factory implements Factory<TimeInfoChangedMonitor> {
  private final Provider<Application> applicationProvider;

  public TimeInfoChangedMonitor_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TimeInfoChangedMonitor get() {
    // The Application is resolved only when a monitor is requested, not when the factory is built.
    return newInstance(applicationProvider.get());
  }

  public static TimeInfoChangedMonitor_Factory create(Provider<Application> applicationProvider) {
    return new TimeInfoChangedMonitor_Factory(applicationProvider);
  }

  public static TimeInfoChangedMonitor newInstance(Application application) {
    return new TimeInfoChangedMonitor(application);
  }
}
