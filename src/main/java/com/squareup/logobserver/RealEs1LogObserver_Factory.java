/*
 * Builds RealEs1LogObserver for Dagger. Each get() reads the LogRelay provider and hands the relay
 * to newInstance. The observer wraps every ES1 event in ObservedLog.Es1Log before passing it to
 * that relay.
 */
package com.squareup.logobserver;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEs1LogObserver_Factory implements Factory<RealEs1LogObserver> {
  private final Provider<LogRelay> logRelayProvider;

  public RealEs1LogObserver_Factory(Provider<LogRelay> logRelayProvider) {
    this.logRelayProvider = logRelayProvider;
  }

  @Override
  public RealEs1LogObserver get() {
    return newInstance(logRelayProvider.get());
  }

  public static RealEs1LogObserver_Factory create(Provider<LogRelay> logRelayProvider) {
    return new RealEs1LogObserver_Factory(logRelayProvider);
  }

  public static RealEs1LogObserver newInstance(LogRelay logRelay) {
    return new RealEs1LogObserver(logRelay);
  }
}
