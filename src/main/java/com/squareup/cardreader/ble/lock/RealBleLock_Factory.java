/*
 * Builds RealBleLock objects for Dagger injection. create only stores a provider for the
 * Application and one for the CardreadersLifecycleListener. Each later get call asks both
 * providers for a value and passes the pair to newInstance, which runs the RealBleLock
 * constructor. Nothing is resolved at create time.
 */
package com.squareup.cardreader.ble.lock;

import android.app.Application;
import com.squareup.cardreaders.CardreadersLifecycleListener;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealBleLock_Factory implements Factory<RealBleLock> {
  private final Provider<Application> applicationProvider;
  private final Provider<CardreadersLifecycleListener> lifecycleListenerProvider;

  private RealBleLock_Factory(Provider<Application> applicationProvider, Provider<CardreadersLifecycleListener> lifecycleListenerProvider) {
    this.applicationProvider = applicationProvider;
    this.lifecycleListenerProvider = lifecycleListenerProvider;
  }

  @Override
  public RealBleLock get() {
    return newInstance(applicationProvider.get(), lifecycleListenerProvider.get());
  }

  public static RealBleLock_Factory create(Provider<Application> applicationProvider, Provider<CardreadersLifecycleListener> lifecycleListenerProvider) {
    return new RealBleLock_Factory(applicationProvider, lifecycleListenerProvider);
  }

  /**
   * Builds directly from values already in hand, skipping the providers; get routes through here,
   * so both paths construct the same way.
   */
  public static RealBleLock newInstance(Application application, CardreadersLifecycleListener lifecycleListener) {
    return new RealBleLock(application, lifecycleListener);
  }
}
