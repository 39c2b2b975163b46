/*
 * Dagger factory for RealCurrentTime. get() takes a RealCurrentTimeZone from
 * currentTimeZoneProvider and passes it to the constructor, building a new RealCurrentTime each
 * time.
 */
package com.squareup.time;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealCurrentTime_Factory implements Factory<RealCurrentTime> {
  private final Provider<RealCurrentTimeZone> currentTimeZoneProvider;

  public RealCurrentTime_Factory(Provider<RealCurrentTimeZone> currentTimeZoneProvider) {
    this.currentTimeZoneProvider = currentTimeZoneProvider;
  }

  @Override
  public RealCurrentTime get() {
    // The zone object is fetched on each call, not stored, so the provider decides whether
    // RealCurrentTime instances share it.
    return newInstance(currentTimeZoneProvider.get());
  }

  public static RealCurrentTime_Factory create(Provider<RealCurrentTimeZone> currentTimeZoneProvider) {
    return new RealCurrentTime_Factory(currentTimeZoneProvider);
  }

  public static RealCurrentTime newInstance(RealCurrentTimeZone currentTimeZone) {
    return new RealCurrentTime(currentTimeZone);
  }
}
