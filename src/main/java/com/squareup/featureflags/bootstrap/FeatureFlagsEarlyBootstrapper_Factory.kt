/*
 * Supplies FeatureFlagsEarlyBootstrapper to Dagger: get resolves the analytics processor and the
 * multibound set of early bootstrap participants from their providers and passes them to
 * newInstance, which calls the constructor; create only wraps the two providers.
 */
package com.squareup.featureflags.bootstrap

import com.squareup.featureflags.analytics.AnalyticsEventsProcessor
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

class FeatureFlagsEarlyBootstrapper_Factory(
  private val analyticsEventsProcessor: Provider<AnalyticsEventsProcessor>,
  private val earlyBootstrapScoped: Provider<@JvmSuppressWildcards Set<FeatureFlagsEarlyBootstrapInAppScope>>
) : Factory<FeatureFlagsEarlyBootstrapper> {
  /**
   * Builds a new bootstrapper on each call, reading the set fresh from its provider each time.
   */
  override fun get(): FeatureFlagsEarlyBootstrapper {
    return newInstance(
        analyticsEventsProcessor.get(),
        earlyBootstrapScoped.get()
    )
  }

  companion object {
    @JvmStatic
    fun create(
      analyticsEventsProcessor: Provider<AnalyticsEventsProcessor>,
      earlyBootstrapScoped: Provider<@JvmSuppressWildcards
      Set<FeatureFlagsEarlyBootstrapInAppScope>>
    ): FeatureFlagsEarlyBootstrapper_Factory =
        FeatureFlagsEarlyBootstrapper_Factory(analyticsEventsProcessor, earlyBootstrapScoped)

    @JvmStatic
    fun newInstance(
      analyticsEventsProcessor: AnalyticsEventsProcessor,
      earlyBootstrapScoped: Set<@JvmSuppressWildcards FeatureFlagsEarlyBootstrapInAppScope>
    ): FeatureFlagsEarlyBootstrapper =
        FeatureFlagsEarlyBootstrapper(analyticsEventsProcessor, earlyBootstrapScoped)
  }
}
