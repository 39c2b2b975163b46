/*
 * Builds a RealSqliteFileDriver for dependency injection from a provider of the Application; get
 * asks that provider on each call. Building the driver opens no database, because
 * RealSqliteFileDriver opens logdriver.db only on the first read of its driver property.
 */
package com.squareup.common.persistence;

import android.app.Application;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealSqliteFileDriver_Factory implements Factory<RealSqliteFileDriver> {
  private final Provider<Application> applicationProvider;

  public RealSqliteFileDriver_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealSqliteFileDriver get() {
    return newInstance(applicationProvider.get());
  }

  public static RealSqliteFileDriver_Factory create(Provider<Application> applicationProvider) {
    return new RealSqliteFileDriver_Factory(applicationProvider);
  }

  public static RealSqliteFileDriver newInstance(Application application) {
    return new RealSqliteFileDriver(application);
  }
}
