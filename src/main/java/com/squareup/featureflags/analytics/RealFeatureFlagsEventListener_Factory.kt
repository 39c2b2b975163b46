/*
 * Builds RealFeatureFlagsEventListener for Dagger from an analytics relay, a clock, a flags load
 * scheduler and the set of registered flags. create stores the four providers without reading
 * them. get() reads each provider once, in constructor order, and forwards the values to
 * newInstance, which invokes the constructor.
 */
package com.squareup.featureflags.analytics

import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.network.LatestFlagsLoadScheduler
import com.squareup.util.Clock
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Builds a new instance on each get(); single instances come from the component's scoping.
 */
public class RealFeatureFlagsEventListener_Factory(
  private val eventsRelay: Provider<AnalyticsEventsRelay>,
  private val clock: Provider<Clock>,
  private val flagsLoader: Provider<LatestFlagsLoadScheduler>,
  private val registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
) : Factory<RealFeatureFlagsEventListener> {
  /**
   * registeredFlags is read as one whole set on each call, so every flag contributed to that
   * multibinding reaches the listener in a single argument.
   */
  override fun `get`(): RealFeatureFlagsEventListener = newInstance(eventsRelay.get(), clock.get(), flagsLoader.get(), registeredFlags.get())

  public companion object {
    @JvmStatic
    public fun create(
      eventsRelay: Provider<AnalyticsEventsRelay>,
      clock: Provider<Clock>,
      flagsLoader: Provider<LatestFlagsLoadScheduler>,
      registeredFlags: Provider<Set<@JvmSuppressWildcards FeatureFlag>>,
    ): RealFeatureFlagsEventListener_Factory = RealFeatureFlagsEventListener_Factory(eventsRelay, clock, flagsLoader, registeredFlags)

    // Builds the listener directly from plain values, with no providers involved.
    @JvmStatic
    public fun newInstance(
      eventsRelay: AnalyticsEventsRelay,
      clock: Clock,
      flagsLoader: LatestFlagsLoadScheduler,
      registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
    ): RealFeatureFlagsEventListener = RealFeatureFlagsEventListener(eventsRelay, clock, flagsLoader, registeredFlags)
  }
}
