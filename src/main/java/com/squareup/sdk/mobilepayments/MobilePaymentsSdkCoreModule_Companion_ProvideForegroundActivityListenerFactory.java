/*
 * Dagger factory that builds a ForegroundActivityProvider from the Application and a main-thread
 * ThreadEnforcer by delegating to the module companion. Its output type is the input type that
 * BindForegroundActivityListenerScopedFactory wraps as a Scoped.
 */
package com.squareup.sdk.mobilepayments;

import android.app.Application;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.ForegroundActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the listener that knows the foreground activity.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideForegroundActivityListenerFactory implements Factory<ForegroundActivityProvider> {
  private final Provider<Application> applicationProvider;

  /**
   * This factory performs no thread check itself; the enforcer is only handed on to the module
   * method.
   */
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideForegroundActivityListenerFactory(Provider<Application> applicationProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    this.applicationProvider = applicationProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
  }

  @Override
  public ForegroundActivityProvider get() {
    // The Application and the enforcer are read in parameter order on each call; no value is
    // cached.
    return provideForegroundActivityListener(applicationProvider.get(), mainThreadEnforcerProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideForegroundActivityListenerFactory create(Provider<Application> applicationProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider) {
    return new MobilePaymentsSdkCoreModule_Companion_ProvideForegroundActivityListenerFactory(applicationProvider, mainThreadEnforcerProvider);
  }

  public static ForegroundActivityProvider provideForegroundActivityListener(Application application, ThreadEnforcer mainThreadEnforcer) {
    // A null from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideForegroundActivityListener(application, mainThreadEnforcer));
  }
}
