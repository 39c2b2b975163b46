package com.squareup.pos.backhandler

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
    if (handlers.size == 1) listeners.forEach { it(true) }
    return {
      if (handlers.remove(handler) && handlers.isEmpty()) listeners.forEach { it(false) }
    }
  }

  internal fun onHasHandlersChanged(listener: (Boolean) -> Unit) {
    listeners += listener
  }

  /** True when a handler took the press. */
  fun onBackPressed(): Boolean = handlers.asReversed().any { it() }

  override fun toString(): String = name()
}
