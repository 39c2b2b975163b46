/*
 * Dagger Factory for a mortar Scoped: get() takes a CrashUserIdentifierRelay and a CrashReporter
 * from its providers, hands both to LogModule's companion crashUserIdentifierRelay, and returns
 * what it gives.
 */
package com.squareup.log;

import com.squareup.crash.CrashReporter;
import com.squareup.crash.CrashUserIdentifierRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mortar.Scoped;

public final class LogModule_Companion_CrashUserIdentifierRelayFactory implements Factory<Scoped> {
  private final Provider<CrashUserIdentifierRelay> relayProvider;

  private final Provider<CrashReporter> reporterProvider;

  public LogModule_Companion_CrashUserIdentifierRelayFactory(Provider<CrashUserIdentifierRelay> relayProvider, Provider<CrashReporter> reporterProvider) {
    this.relayProvider = relayProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public Scoped get() {
    // Both providers are asked on each call, and the module method runs again every time.
    return crashUserIdentifierRelay(relayProvider.get(), reporterProvider.get());
  }

  public static LogModule_Companion_CrashUserIdentifierRelayFactory create(Provider<CrashUserIdentifierRelay> relayProvider, Provider<CrashReporter> reporterProvider) {
    return new LogModule_Companion_CrashUserIdentifierRelayFactory(relayProvider, reporterProvider);
  }

  public static Scoped crashUserIdentifierRelay(CrashUserIdentifierRelay relay, CrashReporter reporter) {
    // checkNotNullFromProvides throws on a null result, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(LogModule.Companion.crashUserIdentifierRelay(relay, reporter));
  }
}
