package com.squareup.featureflags.analytics

import android.util.Log
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import mortar.MortarScope
import mortar.Scoped

/** Takes the relay's events while the app scope lives and logs each one. */
@SingleIn(AppScope::class)
class AnalyticsEventsProcessor @Inject constructor(
  private val relay: AnalyticsEventsRelay,
) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    scope.asCoroutineScope().launch {
      relay.events.collect { Log.i("FeatureFlags", it.toString()) }
    }
  }

  override fun onExitScope() = Unit
}
