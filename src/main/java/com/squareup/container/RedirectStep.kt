package com.squareup.container

import shadow.flow.Dispatcher
import shadow.flow.Flow
import shadow.flow.Traversal
import shadow.flow.TraversalCallback

/** A step of the container's traversal pipeline that may send a traversal elsewhere. */
fun interface RedirectStep {
  /** The redirect of [traversal], or null to let it through. */
  fun maybeRedirect(traversal: Traversal): Result?

  /** Go by [command] instead; [logMessage] says why. */
  class Result(val logMessage: String, val command: Command)
}

/**
 * The dispatcher of [flow]: each traversal goes through [steps] in order; the first that
 * redirects it has its command set on [flow] in its place, and a traversal no step redirects goes
 * on to [next].
 */
class RedirectPipeline(
  private val flow: Flow,
  private val steps: List<RedirectStep>,
  private val next: Dispatcher,
) : Dispatcher {
  override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
    val redirect = steps.firstNotNullOfOrNull { it.maybeRedirect(traversal) }
    if (redirect == null) {
      next.dispatch(traversal, callback)
    } else {
      flow.setHistory(redirect.command.history, redirect.command.direction)
      callback.onTraversalCompleted()
    }
  }
}
