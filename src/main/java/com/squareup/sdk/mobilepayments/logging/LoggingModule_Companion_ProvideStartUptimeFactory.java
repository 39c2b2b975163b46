/*
 * Dagger factory for a boxed Long from LoggingModule's companion. get() forwards to
 * provideStartUptime, which calls the module and throws if it gives null. create() returns the
 * shared stateless instance.
 */
package com.squareup.sdk.mobilepayments.logging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_Companion_ProvideStartUptimeFactory implements Factory<Long> {
  @Override
  public Long get() {
    return provideStartUptime();
  }

  public static LoggingModule_Companion_ProvideStartUptimeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Long provideStartUptime() {
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideStartUptime());
  }

  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideStartUptimeFactory INSTANCE = new LoggingModule_Companion_ProvideStartUptimeFactory();
  }
}
