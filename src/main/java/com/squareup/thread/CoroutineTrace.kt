package com.squareup.thread

import com.squareup.util.removeReflectionNotAvailable
import com.squareup.util.stripSquarePackage
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import papa.SafeTrace

/**
 * A thread context element that traces [coroutine contexts](kotlin.coroutines.CoroutineContext).
 * When a continuation resumes, [CoroutineTrace.updateThreadContext] opens a new trace section
 * based on this element's label and a global ID.
 * When a child coroutine is created, [copyForChild] creates a copy of this object but with a new
 * ID and a reference to its parent's ID.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class CoroutineTrace private constructor(
  private val label: String,
  private val id: Int,
  parentId: Int
) : CopyableThreadContextElement<Unit> {

  /** @param label Marks all segments that this context starts, and all its children */
  constructor(label: String) : this(label, id = 0, parentId = 0)

  /**
   * Prefix for every section this element opens. For example, ID 5 with parent 2 gives "C5:2:".
   */
  private val idString = "C$id:$parentId:"

  override val key get() = CoroutineTrace

  /**
   * Each child draws a fresh ID from globalId and records this element's ID as its parent, so
   * sections can be linked back to their parent.
   */
  override fun copyForChild() = CoroutineTrace(label, globalId.getAndIncrement(), id)

  override fun mergeForChild(overwritingElement: CoroutineContext.Element): CoroutineTrace {
    // The cast relies on the overwriting element being stored under the same key, Key.
    var label = (overwritingElement as CoroutineTrace).label
    if (label == this.label) {
      label = this.label
    } else {
      // Track label chains in parent coroutines.
      label = "${overwritingElement.label}>${this.label}"
    }

    return CoroutineTrace(label, globalId.getAndIncrement(), id)
  }

  /** Called on resume, begins new trace section. */
  override fun updateThreadContext(context: CoroutineContext) {
    // Try to get the name of the executing coroutine
    val subContext: String? = context[CoroutineName.Key]?.name
        ?.removeReflectionNotAvailable()
        ?.stripSquarePackage()
    val sectionName = when (subContext) {
      null -> idString + label
      else -> "$idString$subContext:$label"
    }

    // Every begin must be matched by the endSection in restoreThreadContext, or trace sections
    // stay open.
    SafeTrace.beginSection(sectionName)
  }

  /** Called on suspend, finishes trace section. */
  override fun restoreThreadContext(context: CoroutineContext, oldState: Unit) {
    SafeTrace.endSection()
  }

  companion object Key : CoroutineContext.Key<CoroutineTrace> {
    /** Source of the IDs given to new trace elements. */
    private val globalId: AtomicInteger = AtomicInteger(0)

    /** Largest ID given to a root dispatcher trace. */
    private val maxDispatcherId: AtomicInteger = AtomicInteger(0)

    /** Call only when all activity with [globalId] is finished. */
    fun resetGlobalIdCounter() {
      // Restarts above the largest root dispatcher ID, so new IDs never collide with root
      // dispatcher traces that stay in use.
      globalId.set(maxDispatcherId.get() + 1)
    }

    fun CoroutineContext.withRootDispatcherTracing(label: String): CoroutineContext {
      // A parent ID of -1 marks a root dispatcher trace.
      return plus(CoroutineTrace(label, globalId.getAndIncrement(), parentId = -1).also {
        val childId = it.id
        // Keeps only the maximum, so concurrent calls cannot lower it.
        maxDispatcherId.updateAndGet { previous -> if (previous < childId) childId else previous }
      })
    }

    suspend fun <T> coroutineTrace(
      label: String,
      block: suspend () -> T
    ): T {
      val trace = CoroutineTrace(label)
      return withContext(trace) { block() }
    }
  }
}
