/*
 * Watches the background-refresh flag and cancels the scheduled periodic flag-refresh work each
 * time that flag reads false. Collection runs in a coroutine launched on the coroutine scope
 * obtained from the Mortar scope, and onExitScope does no teardown of its own.
 */
package com.squareup.featureflags.backgroundrefresh

import com.squareup.backgroundworker.BackgroundWorkManager
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.BackgroundRefreshesEnabled
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundRefreshWorker.Companion.cancelScheduledFlagRefreshes
import com.squareup.mortar.asCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import mortar.MortarScope
import mortar.Scoped

/**
 * Tears down [FeatureFlagsBackgroundRefreshWorker] background work when background refreshes
 * get toggled off.
 */
@SingleIn(AppScope::class)
@ContributesMultibindingScoped(AppScope::class)
class BackgroundRefreshCanceler @Inject constructor(
  private val backgroundWork: BackgroundWorkManager,
  private val featureFlags: @JvmSuppressWildcards FeatureFlagsClient
): Scoped {
  override fun onEnterScope(scope: MortarScope) {
    scope.asCoroutineScope()
        .launch {
          // Every false value emitted triggers a cancel, repeats included. A true value leaves
          // existing work alone and schedules nothing here.
          featureFlags.latest(BackgroundRefreshesEnabled).collect { refreshesEnabled ->
            if (!refreshesEnabled) {
              backgroundWork.cancelScheduledFlagRefreshes()
            }
          }
        }
  }
  /**
   * Nothing is released here; the collecting coroutine belongs to the scope built from the Mortar
   * scope.
   */
  override fun onExitScope() = Unit
}
