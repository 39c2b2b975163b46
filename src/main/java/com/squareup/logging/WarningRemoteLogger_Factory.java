/*
 * Builds WarningRemoteLogger for Dagger from providers of CrashReporter and Features. get()
 * resolves both on each call and passes them to newInstance. The logger keeps both and checks the
 * handled-errors feature on every report, so the Features object given here decides whether a
 * report reaches the crash reporter.
 */
package com.squareup.logging;

import com.squareup.crash.CrashReporter;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WarningRemoteLogger_Factory implements Factory<WarningRemoteLogger> {
  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Features> featuresProvider;

  public WarningRemoteLogger_Factory(Provider<CrashReporter> crashReporterProvider, Provider<Features> featuresProvider) {
    this.crashReporterProvider = crashReporterProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public WarningRemoteLogger get() {
    return newInstance(crashReporterProvider.get(), featuresProvider.get());
  }

  public static WarningRemoteLogger_Factory create(Provider<CrashReporter> crashReporterProvider, Provider<Features> featuresProvider) {
    return new WarningRemoteLogger_Factory(crashReporterProvider, featuresProvider);
  }

  public static WarningRemoteLogger newInstance(CrashReporter crashReporter, Features features) {
    return new WarningRemoteLogger(crashReporter, features);
  }
}
