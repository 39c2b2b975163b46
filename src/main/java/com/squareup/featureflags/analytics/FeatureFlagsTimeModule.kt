package com.squareup.featureflags.analytics

import com.squareup.time.CurrentTime
import com.squareup.time.RealCurrentTime
import dagger.Module
import dagger.Provides
import org.threeten.bp.Clock

/** The time the feature flags are stamped and scheduled with. */
@Module
class FeatureFlagsTimeModule {
  @Provides fun provideCurrentTime(currentTime: RealCurrentTime): CurrentTime = currentTime

  /** The system clock in the device's zone, the one [CurrentTime] reads. */
  @Suppress("UNUSED_PARAMETER")
  @Provides fun provideClock(currentTime: CurrentTime): Clock = Clock.systemDefaultZone()
}
