package com.squareup.mortar

import io.reactivex.disposables.Disposable
import mortar.MortarScope
import mortar.Scoped

/** Ties work to the life of a Mortar scope. */
object MortarScopes {
  /** Disposes [disposable] when [scope] exits (at once if it already has). */
  @JvmStatic
  fun disposeOnExit(scope: MortarScope, disposable: Disposable) {
    if (scope.isDestroyed) {
      disposable.dispose()
      return
    }
    scope.register(object : Scoped {
      override fun onEnterScope(scope: MortarScope) = Unit
      override fun onExitScope() = disposable.dispose()
    })
  }
}

/** A [Scoped] that runs [block] when the scope it is registered in exits. */
fun onExit(block: () -> Unit): Scoped = object : Scoped {
  override fun onEnterScope(scope: MortarScope) = Unit
  override fun onExitScope() = block()
}

/** Disposes this when [scope] exits (at once if it already has). */
fun Disposable.disposeOnExit(scope: MortarScope) = MortarScopes.disposeOnExit(scope, this)

/**
 * Registers these services in [scope]: the [PriorityApplicationScoped] ones first, in their
 * priority's order, then the others.
 */
fun Set<Scoped>.registerWithPriority(scope: MortarScope) {
  val (prioritized, others) = partition { it is PriorityApplicationScoped }
  prioritized.sortedBy { (it as PriorityApplicationScoped).priority }.forEach(scope::register)
  others.forEach(scope::register)
}
