/*
 * Builds RealCdpLogObserver for Dagger. get() resolves the LogRelay provider on each call and
 * passes the relay to newInstance. The observer wraps every CDP message in ObservedLog.CdpLog and
 * forwards it to that relay.
 */
package com.squareup.logobserver;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCdpLogObserver_Factory implements Factory<RealCdpLogObserver> {
  private final Provider<LogRelay> logRelayProvider;

  public RealCdpLogObserver_Factory(Provider<LogRelay> logRelayProvider) {
    this.logRelayProvider = logRelayProvider;
  }

  @Override
  public RealCdpLogObserver get() {
    return newInstance(logRelayProvider.get());
  }

  public static RealCdpLogObserver_Factory create(Provider<LogRelay> logRelayProvider) {
    return new RealCdpLogObserver_Factory(logRelayProvider);
  }

  public static RealCdpLogObserver newInstance(LogRelay logRelay) {
    return new RealCdpLogObserver(logRelay);
  }
}
