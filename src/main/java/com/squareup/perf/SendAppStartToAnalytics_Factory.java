/*
 * Builds a SendAppStartToAnalytics from providers of AppStart, Analytics and MainThread. Analytics
 * and the main thread are read once per get(), and each get() makes a new instance.
 */
package com.squareup.perf;

import com.squareup.analytics.Analytics;
import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import javax.inject.Provider;
import papa.AppStart;

public final class SendAppStartToAnalytics_Factory implements Factory<SendAppStartToAnalytics> {
  private final Provider<AppStart> appStartProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<MainThread> mainThreadProvider;

  public SendAppStartToAnalytics_Factory(Provider<AppStart> appStartProvider, Provider<Analytics> analyticsProvider, Provider<MainThread> mainThreadProvider) {
    this.appStartProvider = appStartProvider;
    this.analyticsProvider = analyticsProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public SendAppStartToAnalytics get() {
    // The AppStart provider itself is passed, not its value, so the instance can read the AppStart
    // when it needs it rather than when it is built.
    return newInstance(appStartProvider, analyticsProvider.get(), mainThreadProvider.get());
  }

  public static SendAppStartToAnalytics_Factory create(Provider<AppStart> appStartProvider, Provider<Analytics> analyticsProvider, Provider<MainThread> mainThreadProvider) {
    return new SendAppStartToAnalytics_Factory(appStartProvider, analyticsProvider, mainThreadProvider);
  }

  public static SendAppStartToAnalytics newInstance(Provider<AppStart> appStartProvider, Analytics analytics, MainThread mainThread) {
    return new SendAppStartToAnalytics(appStartProvider, analytics, mainThread);
  }
}
