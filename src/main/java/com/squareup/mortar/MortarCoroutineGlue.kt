package com.squareup.mortar

import com.squareup.thread.enforcer.ThreadEnforcer
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import mortar.MortarScope

/**
 * Gives each Mortar scope built with it a coroutine scope on the main context, found by
 * [SERVICE_NAME] and cancelled when the Mortar scope is destroyed.
 */
class MortarCoroutineGlue(
  private val mainContext: CoroutineContext,
  private val mainThreadEnforcer: ThreadEnforcer,
) {
  private val scopes = WeakHashMap<MortarScope, CoroutineScope>()

  fun addService(builder: MortarScope.Builder) {
    builder.withService(SERVICE_NAME, this)
  }

  /** The coroutine scope of [scope], made on first use. */
  fun coroutineScope(scope: MortarScope): CoroutineScope {
    mainThreadEnforcer.confine()
    return scopes.getOrPut(scope) { scope.asCoroutineScope(mainContext) }
  }

  companion object {
    const val SERVICE_NAME: String = "com.squareup.mortar.MortarCoroutineGlue"
  }
}
