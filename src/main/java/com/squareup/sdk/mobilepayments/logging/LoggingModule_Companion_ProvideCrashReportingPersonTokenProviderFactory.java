/*
 * Supplies Dagger with the CrashReportingPersonTokenProvider made by LoggingModule's companion
 * object. The factory keeps no state, so create() returns one shared instance held in
 * InstanceHolder. get() forwards to the static provide method.
 */
package com.squareup.sdk.mobilepayments.logging;

import com.squareup.log.CrashReportingPersonTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_Companion_ProvideCrashReportingPersonTokenProviderFactory implements Factory<CrashReportingPersonTokenProvider> {
  @Override
  public CrashReportingPersonTokenProvider get() {
    return provideCrashReportingPersonTokenProvider();
  }

  public static LoggingModule_Companion_ProvideCrashReportingPersonTokenProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static CrashReportingPersonTokenProvider provideCrashReportingPersonTokenProvider() {
    // If the module method returns null, checkNotNullFromProvides throws instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideCrashReportingPersonTokenProvider());
  }

  /**
   * The JVM initializes this holder lazily and once, on the first create() call, giving a single
   * shared factory.
   */
  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideCrashReportingPersonTokenProviderFactory INSTANCE = new LoggingModule_Companion_ProvideCrashReportingPersonTokenProviderFactory();
  }
}
