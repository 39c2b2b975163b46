/*
 * Supplies Dagger with the CrashReportingMerchantTokenProvider made by LoggingModule's companion
 * object. The factory keeps no state, so create() returns one shared instance held in
 * InstanceHolder. get() delegates to the static provide method.
 */
package com.squareup.sdk.mobilepayments.logging;

import com.squareup.log.CrashReportingMerchantTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_Companion_ProvideCrashReportingMerchantTokenProviderFactory implements Factory<CrashReportingMerchantTokenProvider> {
  @Override
  public CrashReportingMerchantTokenProvider get() {
    return provideCrashReportingMerchantTokenProvider();
  }

  public static LoggingModule_Companion_ProvideCrashReportingMerchantTokenProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static CrashReportingMerchantTokenProvider provideCrashReportingMerchantTokenProvider() {
    // Dagger's checkNotNullFromProvides throws if the module returns null, so callers never see a
    // null provider.
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideCrashReportingMerchantTokenProvider());
  }

  /**
   * Loaded only on the first create() call, so JVM class initialization makes the singleton
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideCrashReportingMerchantTokenProviderFactory INSTANCE = new LoggingModule_Companion_ProvideCrashReportingMerchantTokenProviderFactory();
  }
}
