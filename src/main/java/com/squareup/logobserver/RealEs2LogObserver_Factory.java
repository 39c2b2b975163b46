/*
 * Builds RealEs2LogObserver for Dagger. Each get() resolves the LogRelay provider and passes the
 * relay to newInstance. The observer wraps every ES2 event in ObservedLog.Es2Log and forwards it
 * to that relay.
 */
package com.squareup.logobserver;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEs2LogObserver_Factory implements Factory<RealEs2LogObserver> {
  private final Provider<LogRelay> logRelayProvider;

  public RealEs2LogObserver_Factory(Provider<LogRelay> logRelayProvider) {
    this.logRelayProvider = logRelayProvider;
  }

  @Override
  public RealEs2LogObserver get() {
    return newInstance(logRelayProvider.get());
  }

  public static RealEs2LogObserver_Factory create(Provider<LogRelay> logRelayProvider) {
    return new RealEs2LogObserver_Factory(logRelayProvider);
  }

  public static RealEs2LogObserver newInstance(LogRelay logRelay) {
    return new RealEs2LogObserver(logRelay);
  }
}
