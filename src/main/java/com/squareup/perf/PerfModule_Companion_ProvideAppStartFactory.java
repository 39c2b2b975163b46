/*
 * A stateless factory for the AppStart binding. Each get() calls the companion's provideAppStart,
 * so Perfs is read again, and a null result would throw through
 * Preconditions.checkNotNullFromProvides.
 */
package com.squareup.perf;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import papa.AppStart;

public final class PerfModule_Companion_ProvideAppStartFactory implements Factory<AppStart> {
  public PerfModule_Companion_ProvideAppStartFactory() {
  }

  @Override
  public AppStart get() {
    return provideAppStart();
  }

  public static PerfModule_Companion_ProvideAppStartFactory create() {
    return new PerfModule_Companion_ProvideAppStartFactory();
  }

  public static AppStart provideAppStart() {
    return Preconditions.checkNotNullFromProvides(PerfModule.Companion.provideAppStart());
  }
}
