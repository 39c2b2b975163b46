package com.squareup.mortar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import mortar.MortarScope
import mortar.Scoped

/** A coroutine scope (on the main thread unless a [context] is given) cancelled when this mortar scope is destroyed. */
fun MortarScope.asCoroutineScope(context: CoroutineContext = Dispatchers.Main.immediate): CoroutineScope {
  val coroutineScope = CoroutineScope(SupervisorJob() + context)
  register(object : Scoped {
    override fun onEnterScope(scope: MortarScope) = Unit
    override fun onExitScope() = coroutineScope.cancel()
  })
  return coroutineScope
}
