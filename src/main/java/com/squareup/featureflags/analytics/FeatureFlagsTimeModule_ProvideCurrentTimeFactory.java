/*
 * Provides CurrentTime for Dagger through the FeatureFlagsTimeModule instance given to create:
 * each get() resolves a RealCurrentTime and the module returns it as the CurrentTime, so the two
 * types share one object per call.
 */
package com.squareup.featureflags.analytics;

import com.squareup.time.CurrentTime;
import com.squareup.time.RealCurrentTime;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeatureFlagsTimeModule_ProvideCurrentTimeFactory implements Factory<CurrentTime> {
  private final FeatureFlagsTimeModule module;

  private final Provider<RealCurrentTime> currentTimeProvider;

  public FeatureFlagsTimeModule_ProvideCurrentTimeFactory(FeatureFlagsTimeModule module, Provider<RealCurrentTime> currentTimeProvider) {
    this.module = module;
    this.currentTimeProvider = currentTimeProvider;
  }

  @Override
  public CurrentTime get() {
    return provideCurrentTime(module, currentTimeProvider.get());
  }

  public static FeatureFlagsTimeModule_ProvideCurrentTimeFactory create(FeatureFlagsTimeModule module, Provider<RealCurrentTime> currentTimeProvider) {
    return new FeatureFlagsTimeModule_ProvideCurrentTimeFactory(module, currentTimeProvider);
  }

  public static CurrentTime provideCurrentTime(FeatureFlagsTimeModule instance, RealCurrentTime currentTime) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // the RealCurrentTime passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentTime(currentTime));
  }
}
