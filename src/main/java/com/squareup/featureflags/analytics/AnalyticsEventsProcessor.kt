package com.squareup.featureflags.analytics

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import mortar.MortarScope
import mortar.Scoped

/** Takes the relay's events while the app scope lives and reports each one, one at a time. */
@SingleIn(AppScope::class)
class AnalyticsEventsProcessor @Inject constructor(
  private val analytics: Es2FeatureFlagsAnalytics,
  private val relay: AnalyticsEventsRelay,
  private val serialContext: CoroutineContext,
) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    scope.asCoroutineScope().launch(serialContext) {
      relay.events.collect { analytics.log(it) }
    }
  }

  override fun onExitScope() = Unit
}
