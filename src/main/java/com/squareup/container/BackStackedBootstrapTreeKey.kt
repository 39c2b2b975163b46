package com.squareup.container

import mortar.MortarScope
import shadow.flow.Direction
import shadow.flow.Traversal
import java.util.ArrayDeque

/**
 * [TreeKey][TreeKey] that shows up somewhere in the flow,
 * does [registration work][doRegister], and then redirects
 * to remove itself from the backstack, [optionally][directionOverride]
 * overriding the direction.
 */
abstract class BackStackedBootstrapTreeKey : ContainerTreeKey(), RegistersInScope, MaybePersistent {
  companion object {
    val SERVICE_NAME = BackStackedBootstrapTreeKey::class.java.name + "-set"

    /**
     * Must be applied to the builder of any scope passed to register or redirect, since both look
     * up the set under SERVICE_NAME.
     */
    fun MortarScope.Builder.withBootstrapKeySupport(): MortarScope.Builder =
      withService(SERVICE_NAME, mutableSetOf<String>())

    private fun getRegisteredBootstrapKeys(scope: MortarScope): MutableSet<String> =
        scope.getService<MutableSet<String>>(SERVICE_NAME)

    /**
     * Returns a redirect to a history with the nearest [BackStackedBootstrapTreeKey]
     * in it removed and, if the key has one, its direction override applied,
     * or `null` if there is nothing to remove.
     *
     * [workflowScope] is the scope in which the keys were registered.
     */
    fun redirectToRemoveSelfAndOverrideDirection(
      traversal: Traversal,
      workflowScope: MortarScope
    ): RedirectStep.Result? {
      // The framesFromTop() will still include any history that
      // we're in the middle of switching away from.
      val key = traversal.origin.framesFromTop()
          .asSequence()
          .filterIsInstance<BackStackedBootstrapTreeKey>()
          .firstOrNull() ?: return null

      // Nothing to remove if the key is still the top item in the new history.
      if (key === traversal.destination.top<Any>()) return null

      // Only keys that have already been registered are removed.
      if (key.registryId !in getRegisteredBootstrapKeys(workflowScope)) return null

      // Strip *only* the first occurrence, which is the top-most of a
      // possibly nested set. Preserve the remaining history, if any.

      val builder = traversal.destination.buildUpon()
      val stack = ArrayDeque<Any>(1)
      // Frames above the key are held on a LIFO stack, so pushing them back restores their
      // original order.
      while (!builder.isEmpty() && builder.peek<Any>()!! != key) {
        stack.push(builder.pop())
      }
      // The key is not in the destination history, so there is nothing to strip.
      if (builder.isEmpty()) return null

      check(builder.pop<Any>() === key) {
        "Expected destination history to contain $key.\n\t" +
            builder.framesFromBottom().joinToString("\n\t")
      }

      while (stack.isNotEmpty()) builder.push(stack.pop())

      val newHistory = builder.build()

      // Clearing the id means a key is stripped at most once per registration; a later register
      // adds it again.
      getRegisteredBootstrapKeys(workflowScope).remove(key.registryId)

      return if (key.directionOverride == null) {
        RedirectStep.Result("Redirecting to remove BackStackedBootstrapTreeKey",
            Command.setHistory(newHistory, traversal.direction))
      } else {
        RedirectStep.Result(
            "Redirecting to remove BackStackedBootstrapTreeKey and override direction" +
                " (s/${traversal.direction}/${key.directionOverride}/)",
            Command.setHistory(newHistory, key.directionOverride)
        )
      }
    }
  }

  private var isPersistent = false

  open val directionOverride: Direction?
    get() = null

  /**
   * Joins element class names, e.g. elements of classes A and B give "A-B", so keys with the same
   * element classes share one id.
   */
  private val registryId by lazy {
    elements.joinToString(separator = "-") { it.javaClass.name }
  }

  abstract fun doRegister(scope: MortarScope)

  override fun isPersistent() = isPersistent

  override fun register(scope: MortarScope) {
    doRegister(scope)

    // Post-register bookkeeping.
    getRegisteredBootstrapKeys(scope).add(registryId)
  }
}
