/*
 * Builds a RealConnectivityMonitor for dependency injection, holding a provider for each of the
 * monitor's six constructor arguments. Building the monitor reads the active network's
 * capabilities at once, because its state subject is seeded in the constructor. It registers for
 * network changes only once its scope is entered.
 */
package com.squareup.connectivity;

import android.app.Application;
import android.net.ConnectivityManager;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class RealConnectivityMonitor_Factory implements Factory<RealConnectivityMonitor> {
  private final Provider<Application> applicationProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Asks for the concrete RealConnectivityStatusLogger, matching the monitor's constructor
   * parameter, rather than an interface.
   */
  private final Provider<RealConnectivityStatusLogger> statusLoggerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  private final Provider<CoroutineContext> mainContextProvider;

  public RealConnectivityMonitor_Factory(Provider<Application> applicationProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<RealConnectivityStatusLogger> statusLoggerProvider, Provider<Features> featuresProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<CoroutineContext> mainContextProvider) {
    this.applicationProvider = applicationProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.statusLoggerProvider = statusLoggerProvider;
    this.featuresProvider = featuresProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.mainContextProvider = mainContextProvider;
  }

  @Override
  public RealConnectivityMonitor get() {
    // Resolves all six providers on every call, in constructor order. Whether a value is shared or
    // new depends on how its provider is bound.
    return newInstance(applicationProvider.get(), connectivityManagerProvider.get(), statusLoggerProvider.get(), featuresProvider.get(), mainThreadEnforcerProvider.get(), mainContextProvider.get());
  }

  /**
   * Stores the providers without resolving any of them, so nothing is built until get.
   */
  public static RealConnectivityMonitor_Factory create(Provider<Application> applicationProvider, Provider<ConnectivityManager> connectivityManagerProvider, Provider<RealConnectivityStatusLogger> statusLoggerProvider, Provider<Features> featuresProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<CoroutineContext> mainContextProvider) {
    return new RealConnectivityMonitor_Factory(applicationProvider, connectivityManagerProvider, statusLoggerProvider, featuresProvider, mainThreadEnforcerProvider, mainContextProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold all six values.
   */
  public static RealConnectivityMonitor newInstance(Application application, ConnectivityManager connectivityManager, RealConnectivityStatusLogger statusLogger, Features features, ThreadEnforcer mainThreadEnforcer, CoroutineContext mainContext) {
    return new RealConnectivityMonitor(application, connectivityManager, statusLogger, features, mainThreadEnforcer, mainContext);
  }
}
