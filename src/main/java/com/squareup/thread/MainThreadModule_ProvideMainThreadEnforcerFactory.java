/*
 * Dagger factory for the ThreadEnforcer that MainThreadModule.provideMainThreadEnforcer returns,
 * which is AndroidMainThreadEnforcer. The factory has no state and asks the module on every get().
 */
package com.squareup.thread;

import com.squareup.thread.enforcer.ThreadEnforcer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainThreadModule_ProvideMainThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  public MainThreadModule_ProvideMainThreadEnforcerFactory() {
  }

  @Override
  public ThreadEnforcer get() {
    return provideMainThreadEnforcer();
  }

  public static MainThreadModule_ProvideMainThreadEnforcerFactory create() {
    return new MainThreadModule_ProvideMainThreadEnforcerFactory();
  }

  public static ThreadEnforcer provideMainThreadEnforcer() {
    // A null result from the module becomes an exception here instead of a null injected enforcer.
    return Preconditions.checkNotNullFromProvides(MainThreadModule.INSTANCE.provideMainThreadEnforcer());
  }
}
