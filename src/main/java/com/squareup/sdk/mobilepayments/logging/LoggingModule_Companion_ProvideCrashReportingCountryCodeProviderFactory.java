/*
 * Dagger factory for the CrashReportingCountryCodeProvider that LoggingModule's companion
 * supplies. The factory keeps no fields, so create() always returns the one InstanceHolder
 * instance. get() forwards to the static provide method.
 */
package com.squareup.sdk.mobilepayments.logging;

import com.squareup.log.CrashReportingCountryCodeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_Companion_ProvideCrashReportingCountryCodeProviderFactory implements Factory<CrashReportingCountryCodeProvider> {
  @Override
  public CrashReportingCountryCodeProvider get() {
    return provideCrashReportingCountryCodeProvider();
  }

  public static LoggingModule_Companion_ProvideCrashReportingCountryCodeProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashReportingCountryCodeProvider provideCrashReportingCountryCodeProvider() {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(LoggingModule.Companion.provideCrashReportingCountryCodeProvider());
  }

  private static final class InstanceHolder {
    private static final LoggingModule_Companion_ProvideCrashReportingCountryCodeProviderFactory INSTANCE = new LoggingModule_Companion_ProvideCrashReportingCountryCodeProviderFactory();
  }
}
