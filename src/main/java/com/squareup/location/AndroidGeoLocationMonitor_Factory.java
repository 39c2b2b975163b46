/*
 * Dagger Factory for AndroidGeoLocationMonitor: it holds seven providers, and get() asks each once
 * per call and passes the results, in constructor order, to newInstance, which builds a new
 * monitor. create() only wraps the providers in a new factory.
 */
package com.squareup.location;

import android.app.Application;
import android.location.LocationManager;
import com.squareup.analytics.Analytics;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AndroidGeoLocationMonitor_Factory implements Factory<AndroidGeoLocationMonitor> {
  /**
   * Supplies the Application, which is passed as the monitor's context argument.
   */
  private final Provider<Application> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<LocationComparer> locationComparerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  /**
   * Stores each provider unchanged; none is called until get().
   */
  public AndroidGeoLocationMonitor_Factory(Provider<Application> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<MainThread> mainThreadProvider, Provider<LocationComparer> locationComparerProvider, Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.locationComparerProvider = locationComparerProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override
  public AndroidGeoLocationMonitor get() {
    // All seven providers are queried on every call; the factory adds no scoping, so the bindings
    // behind these providers decide whether two monitors share an object.
    return newInstance(contextProvider.get(), locationManagerProvider.get(), mainThreadProvider.get(), locationComparerProvider.get(), analyticsProvider.get(), clockProvider.get(), threadEnforcerProvider.get());
  }

  /**
   * Same as calling the constructor; gives callers a static entry point.
   */
  public static AndroidGeoLocationMonitor_Factory create(Provider<Application> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<MainThread> mainThreadProvider, Provider<LocationComparer> locationComparerProvider, Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new AndroidGeoLocationMonitor_Factory(contextProvider, locationManagerProvider, mainThreadProvider, locationComparerProvider, analyticsProvider, clockProvider, threadEnforcerProvider);
  }

  /**
   * Builds directly from values in hand, for callers that already hold all seven.
   */
  public static AndroidGeoLocationMonitor newInstance(Application context, LocationManager locationManager, MainThread mainThread, LocationComparer locationComparer, Analytics analytics, Clock clock, ThreadEnforcer threadEnforcer) {
    return new AndroidGeoLocationMonitor(context, locationManager, mainThread, locationComparer, analytics, clock, threadEnforcer);
  }
}
