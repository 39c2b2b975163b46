/*
 * Dagger factory for RealRemoteCardreaderMessenger. The static create wraps a TmnTimings provider,
 * and every get builds a new messenger through newInstance. The factory itself keeps no instance.
 */
package com.squareup.cardreader;

import com.squareup.tmn.TmnTimings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealRemoteCardreaderMessenger_Factory implements Factory<RealRemoteCardreaderMessenger> {
  private final Provider<TmnTimings> tmnTimingsProvider;

  private RealRemoteCardreaderMessenger_Factory(Provider<TmnTimings> tmnTimingsProvider) {
    this.tmnTimingsProvider = tmnTimingsProvider;
  }

  @Override
  public RealRemoteCardreaderMessenger get() {
    // The provider is read on each call rather than at construction, so every get may receive
    // whatever TmnTimings the provider returns at that moment.
    return newInstance(tmnTimingsProvider.get());
  }

  public static RealRemoteCardreaderMessenger_Factory create(Provider<TmnTimings> tmnTimingsProvider) {
    return new RealRemoteCardreaderMessenger_Factory(tmnTimingsProvider);
  }

  public static RealRemoteCardreaderMessenger newInstance(TmnTimings tmnTimings) {
    return new RealRemoteCardreaderMessenger(tmnTimings);
  }
}
