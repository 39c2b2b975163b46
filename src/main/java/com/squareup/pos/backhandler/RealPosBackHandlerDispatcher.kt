package com.squareup.pos.backhandler

import android.view.View
import com.squareup.workflow.pos.ui.findBackHandlerDispatcher

/**
 * Hands a back press to the handlers registered with it, the last registered first, until one
 * takes it. Listeners hear when it gains its first handler or loses its last.
 */
class RealPosBackHandlerDispatcher {
  /** Names this dispatcher in logs. */
  var name: () -> String = { "PosBackHandlerDispatcher" }

  @JvmName("updateName")
  fun setName(name: () -> String) {
    this.name = name
  }

  private val handlers = mutableListOf<() -> Boolean>()
  private val listeners = mutableListOf<(Boolean) -> Unit>()

  val hasHandlers: Boolean get() = handlers.isNotEmpty()

  /** Registers [handler], which returns true when it took the press; returns its remover. */
  fun addHandler(handler: () -> Boolean): () -> Unit {
    handlers += handler
    if (handlers.size == 1) {
      listeners.forEach { it(true) }
      linkToParent(true)
    }
    return {
      if (handlers.remove(handler) && handlers.isEmpty()) {
        listeners.forEach { it(false) }
        linkToParent(false)
      }
    }
  }

  internal fun onHasHandlersChanged(listener: (Boolean) -> Unit) {
    listeners += listener
  }

  private var parent: RealPosBackHandlerDispatcher? = null
  private var removeFromParent: (() -> Unit)? = null

  /**
   * Hooks this dispatcher under the one set on [view]'s nearest ancestor: while this one has
   * handlers, a back press that reaches the ancestor's dispatcher is offered to them first.
   */
  fun attach(view: View) {
    parent = (view.parent as? View)?.findBackHandlerDispatcher()
    linkToParent(hasHandlers)
  }

  /** Undoes [attach]. */
  fun detach(view: View) {
    linkToParent(false)
    parent = null
  }

  private fun linkToParent(link: Boolean) {
    if (link && removeFromParent == null) {
      removeFromParent = parent?.addHandler(::onBackPressed)
    } else if (!link) {
      removeFromParent?.invoke()
      removeFromParent = null
    }
  }

  /** True when a handler took the press. */
  fun onBackPressed(): Boolean = handlers.asReversed().any { it() }

  override fun toString(): String = name()
}
