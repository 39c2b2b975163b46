/*
 * Supplies a LocationComparer by reading the clock provider on each get() and passing the clock to
 * the companion's provideLocationComparer. Each call gives a new comparer.
 */
package com.squareup.core.location;

import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommonLocationModule_Companion_ProvideLocationComparerFactory implements Factory<LocationComparer> {
  private final Provider<Clock> clockProvider;

  public CommonLocationModule_Companion_ProvideLocationComparerFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public LocationComparer get() {
    return provideLocationComparer(clockProvider.get());
  }

  public static CommonLocationModule_Companion_ProvideLocationComparerFactory create(Provider<Clock> clockProvider) {
    return new CommonLocationModule_Companion_ProvideLocationComparerFactory(clockProvider);
  }

  public static LocationComparer provideLocationComparer(Clock clock) {
    // A null from the provides method is rejected with a NullPointerException, so consumers never
    // receive a null comparer.
    return Preconditions.checkNotNullFromProvides(CommonLocationModule.Companion.provideLocationComparer(clock));
  }
}
