/*
 * Provides the Clock for Dagger through an instance of FeatureFlagsTimeModule, which the component
 * passes to create since the module is a class with instance methods; each get() resolves a
 * CurrentTime and calls the module's provideClock.
 */
package com.squareup.featureflags.analytics;

import com.squareup.time.CurrentTime;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.threeten.bp.Clock;

public final class FeatureFlagsTimeModule_ProvideClockFactory implements Factory<Clock> {
  private final FeatureFlagsTimeModule module;

  private final Provider<CurrentTime> currentTimeProvider;

  public FeatureFlagsTimeModule_ProvideClockFactory(FeatureFlagsTimeModule module, Provider<CurrentTime> currentTimeProvider) {
    this.module = module;
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public Clock get() {
    return provideClock(module, currentTimeProvider.get());
  }

  public static FeatureFlagsTimeModule_ProvideClockFactory create(FeatureFlagsTimeModule module, Provider<CurrentTime> currentTimeProvider) {
    return new FeatureFlagsTimeModule_ProvideClockFactory(module, currentTimeProvider);
  }

  public static Clock provideClock(FeatureFlagsTimeModule instance, CurrentTime currentTime) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, otherwise
    // returns the clock unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideClock(currentTime));
  }
}
