/*
 * Remembers the class name of the most recently navigated-to screen and adds it to crash metadata.
 * While its Mortar scope is active it follows navigation events, and the subscription is disposed
 * when the scope exits.
 */
package com.squareup.log

import com.squareup.crash.CrashMetadata
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.mortar.MortarScopes
import com.squareup.navigation.log.NavigationLogger
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

@SingleIn(AppScope::class)
class LastScreenLogger @Inject constructor() : CrashMetadata.Client, Scoped {

  @Volatile
  private var lastScreenClassName: String = "";

  override fun logCrashMetadata(throwable: Throwable, metadata: CrashMetadata) {
    metadata[CrashMetadata.Tab.MISC, "lastScreenClassName"] = lastScreenClassName;
  }

  override fun onEnterScope(scope: MortarScope) {
    val disposable = NavigationLogger.getNavigation().subscribe {
      lastScreenClassName = it.destinationLogDetails.screenClassName;
    }
    MortarScopes.disposeOnExit(scope, disposable);
  }

  override fun onExitScope() = Unit
}
