/*
 * Registers the analytics events processor and every injected FeatureFlagsEarlyBootstrapInAppScope
 * with the app's Mortar scope when that scope is entered, at a fixed priority among
 * PriorityApplicationScoped services.
 */
package com.squareup.featureflags.bootstrap

import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.analytics.AnalyticsEventsProcessor
import com.squareup.mortar.PriorityApplicationScoped
import javax.inject.Inject
import mortar.MortarScope

/**
 * Scoped with AppScope to run early on in boot sequence
 */
@SingleIn(AppScope::class)
@ContributesMultibindingScoped(AppScope::class)
class FeatureFlagsEarlyBootstrapper @Inject constructor(
  private val analyticsEventsProcessor: AnalyticsEventsProcessor,
  private val earlyBootstrapScoped: Set<@JvmSuppressWildcards FeatureFlagsEarlyBootstrapInAppScope>
) : PriorityApplicationScoped {

  /**
   * This priority decides where the bootstrapper runs relative to other PriorityApplicationScoped
   * services.
   */
  override val priority: PriorityApplicationScoped.Priority =
      PriorityApplicationScoped.Priority.LAUNCH_DARKLY_FEATURE_FLAG

  override fun onEnterScope(scope: MortarScope) {
    // The analytics processor is registered first, then each set member in the injected set's
    // iteration order.
    scope.register(analyticsEventsProcessor)
    earlyBootstrapScoped.forEach {
      scope.register(it)
    }
  }

  override fun onExitScope() {
    // do nothing
  }
}
