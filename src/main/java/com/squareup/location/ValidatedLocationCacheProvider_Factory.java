/*
 * Dagger Factory for ValidatedLocationCacheProvider: get() takes a ContinuousLocationMonitor, a
 * LastBestLocationStore and a LocationComparer from its providers and builds a new instance from
 * them; create() wraps three providers, and newInstance() builds from values in hand.
 */
package com.squareup.location;

import com.squareup.core.location.LastBestLocationStore;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ValidatedLocationCacheProvider_Factory implements Factory<ValidatedLocationCacheProvider> {
  private final Provider<ContinuousLocationMonitor> monitorProvider;

  private final Provider<LastBestLocationStore> storeProvider;

  private final Provider<LocationComparer> comparerProvider;

  public ValidatedLocationCacheProvider_Factory(Provider<ContinuousLocationMonitor> monitorProvider, Provider<LastBestLocationStore> storeProvider, Provider<LocationComparer> comparerProvider) {
    this.monitorProvider = monitorProvider;
    this.storeProvider = storeProvider;
    this.comparerProvider = comparerProvider;
  }

  @Override
  public ValidatedLocationCacheProvider get() {
    // Each built instance subscribes to the monitor's onLocation stream in its init block, so
    // every get() adds one more subscription and a separate latest field, while the kept fix lives
    // in the store.
    return newInstance(monitorProvider.get(), storeProvider.get(), comparerProvider.get());
  }

  public static ValidatedLocationCacheProvider_Factory create(Provider<ContinuousLocationMonitor> monitorProvider, Provider<LastBestLocationStore> storeProvider, Provider<LocationComparer> comparerProvider) {
    return new ValidatedLocationCacheProvider_Factory(monitorProvider, storeProvider, comparerProvider);
  }

  public static ValidatedLocationCacheProvider newInstance(ContinuousLocationMonitor monitor, LastBestLocationStore store, LocationComparer comparer) {
    return new ValidatedLocationCacheProvider(monitor, store, comparer);
  }
}
