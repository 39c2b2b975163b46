/*
 * Mirrors the server-side CDP_USE_SQLITE feature flag into a boolean device preference while the
 * app-scoped Mortar scope is active. A single instance is contributed to the AppScope scoped
 * multibinding. On entering the scope, it collects the flag's values and writes each one to
 * devicePrefs under the companion key. The collection runs in the coroutine scope obtained from
 * the Mortar scope.
 */
package com.squareup.cdphelper

import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.mortar.asCoroutineScope
import com.squareup.settings.DeviceSettings
import com.squareup.settings.server.Features
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mortar.MortarScope
import mortar.Scoped
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Copies the latest `CDP_USE_SQLITE` feature flag value into the device preferences.
 */
@ContributesMultibindingScoped(scope = AppScope::class)
@SingleIn(AppScope::class)
class CdpAnalyticsFactoryFeatureSync @Inject constructor(
  private val features: Features,
  @DeviceSettings private val devicePrefs: RxSharedPreferences,
) : Scoped {

  /**
   * launchIn starts the collection and returns at once, and each later flag value overwrites the
   * stored preference.
   */
  override fun onEnterScope(scope: MortarScope) {
    features
      .latest(Features.Feature.CDP_USE_SQLITE)
      .onEach { devicePrefs.getBoolean(CDP_USE_SQLITE).set(it) }
      .launchIn(scope.asCoroutineScope())
  }

  /**
   * No explicit cancellation is done here, because the collection job belongs to the scope's
   * coroutine scope.
   */
  override fun onExitScope() = Unit

  companion object {
    /** Device preference key holding the synced flag value. */
    const val CDP_USE_SQLITE = "com.squareup.server.analytics.cdp.use_sqlite"
  }
}
