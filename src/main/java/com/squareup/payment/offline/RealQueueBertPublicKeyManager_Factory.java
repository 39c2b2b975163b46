/*
 * Builds a RealQueueBertPublicKeyManager from five providers. The key provider, analytics, main
 * thread and clock are read on each get(), while the offline-mode monitor is handed over as a lazy
 * handle. Every get() constructs a new manager, and create and the constructor only keep the
 * providers.
 */
package com.squareup.payment.offline;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.settings.StoreAndForwardKeyProvider;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealQueueBertPublicKeyManager_Factory implements Factory<RealQueueBertPublicKeyManager> {
  /**
   * Wildcard-typed so a provider of any StoreAndForwardKeyProvider subtype can be passed; the
   * manager still receives the plain interface type.
   */
  private final Provider<? extends StoreAndForwardKeyProvider> storeAndForwardKeyProvider;

  private final Provider<StoreAndForwardAnalytics> analyticsProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * Stored as a plain provider; it becomes the lazy handle only inside get().
   */
  private final Provider<OfflineModeMonitor> offlineModeMonitorLazyProvider;

  private final Provider<Clock> clockProvider;

  public RealQueueBertPublicKeyManager_Factory(
      Provider<? extends StoreAndForwardKeyProvider> storeAndForwardKeyProvider,
      Provider<StoreAndForwardAnalytics> analyticsProvider, Provider<MainThread> mainThreadProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorLazyProvider, Provider<Clock> clockProvider) {
    this.storeAndForwardKeyProvider = storeAndForwardKeyProvider;
    this.analyticsProvider = analyticsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.offlineModeMonitorLazyProvider = offlineModeMonitorLazyProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RealQueueBertPublicKeyManager get() {
    // DoubleCheck.lazy defers asking for the OfflineModeMonitor until the manager first calls
    // get() on the handle, then caches that one instance for later calls, so building the manager
    // does not build the monitor.
    return newInstance(storeAndForwardKeyProvider.get(), analyticsProvider.get(), mainThreadProvider.get(), DoubleCheck.lazy(offlineModeMonitorLazyProvider), clockProvider.get());
  }

  public static RealQueueBertPublicKeyManager_Factory create(
      Provider<? extends StoreAndForwardKeyProvider> storeAndForwardKeyProvider,
      Provider<StoreAndForwardAnalytics> analyticsProvider, Provider<MainThread> mainThreadProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorLazyProvider, Provider<Clock> clockProvider) {
    return new RealQueueBertPublicKeyManager_Factory(storeAndForwardKeyProvider, analyticsProvider, mainThreadProvider, offlineModeMonitorLazyProvider, clockProvider);
  }

  public static RealQueueBertPublicKeyManager newInstance(
      StoreAndForwardKeyProvider storeAndForwardKeyProvider, StoreAndForwardAnalytics analytics,
      MainThread mainThread, dagger.Lazy<OfflineModeMonitor> offlineModeMonitorLazy, Clock clock) {
    return new RealQueueBertPublicKeyManager(storeAndForwardKeyProvider, analytics, mainThread, offlineModeMonitorLazy, clock);
  }
}
