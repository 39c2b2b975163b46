/*
 * Builds a RealSqliteInMemoryDriver for dependency injection from a provider of the Application,
 * asked on each get. The driver creates its database lazily and passes null as the name, so the
 * data lives only in memory.
 */
package com.squareup.common.persistence;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealSqliteInMemoryDriver_Factory implements Factory<RealSqliteInMemoryDriver> {
  private final Provider<Application> applicationProvider;

  public RealSqliteInMemoryDriver_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealSqliteInMemoryDriver get() {
    return newInstance(applicationProvider.get());
  }

  public static RealSqliteInMemoryDriver_Factory create(Provider<Application> applicationProvider) {
    return new RealSqliteInMemoryDriver_Factory(applicationProvider);
  }

  public static RealSqliteInMemoryDriver newInstance(Application application) {
    return new RealSqliteInMemoryDriver(application);
  }
}
