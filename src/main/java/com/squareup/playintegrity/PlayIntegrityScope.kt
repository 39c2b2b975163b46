/*
 * When its Mortar scope is entered, this launches a single Play Integrity attestation in a
 * coroutine bound to that scope. Any exception is logged remotely instead of escaping, and exiting
 * the scope does nothing.
 */
package com.squareup.playintegrity

import android.app.Application
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.http.Server
import com.squareup.logging.RemoteLog
import com.squareup.mortar.asCoroutineScope
import com.squareup.playintegritywrapper.PlayIntegrityRunner
import com.squareup.playintegritywrapper.defaultRetrofit
import javax.inject.Inject
import kotlinx.coroutines.launch
import mortar.MortarScope

@SingleIn(AppScope::class)
@ContributesMultibindingScoped(AppScope::class)
class PlayIntegrityScope @Inject constructor(
  private val app: Application,
  private val idProvider: SQDeviceIdProvider,
  private val server: Server
) : PlayIntegrity {
  /**
   * Built once per instance from the application context, the device id provider and a Retrofit
   * instance aimed at the server's URL.
   */
  private val playIntegrityRunner =
    PlayIntegrityRunner(app.applicationContext, idProvider, defaultRetrofit(server.url))

  override fun onEnterScope(scope: MortarScope) {
    scope.asCoroutineScope().launch {
      try {
        playIntegrityRunner.attest()
      } catch (e: Exception) {
        RemoteLog.w(e)
      }
    }
  }

  override fun onExitScope() {}
}
