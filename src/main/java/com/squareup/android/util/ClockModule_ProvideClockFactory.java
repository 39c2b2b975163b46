/*
 * Dagger factory for Clock that needs no inputs; each get() calls ClockModule.provideClock, which
 * builds a new anonymous Clock, and then checks that it is non-null.
 */
package com.squareup.android.util;

import com.squareup.util.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockModule_ProvideClockFactory implements Factory<Clock> {
  public ClockModule_ProvideClockFactory() {
  }

  @Override
  public Clock get() {
    return provideClock();
  }

  public static ClockModule_ProvideClockFactory create() {
    return new ClockModule_ProvideClockFactory();
  }

  public static Clock provideClock() {
    return Preconditions.checkNotNullFromProvides(ClockModule.INSTANCE.provideClock());
  }
}
