package com.squareup.workflow.actionfactories

import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.Sink
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import logcat.LogPriority
import logcat.logcat

/**
 * Named actions and event handlers of a workflow, made in one place. The "safe" ones act only
 * while the workflow's state is of the type given ([SafeUpdater.currentState]); in another state
 * the action does nothing and is logged as unsafe.
 */
abstract class WorkflowActionFactory<PropsT, StateT, OutputT> {

  /** An action's updater while the state is a [C]. */
  class SafeUpdater<PropsT, StateT, out C : StateT, OutputT>(
    private val updater: WorkflowAction<PropsT, StateT, OutputT>.Updater,
    val currentState: C,
  ) {
    val props: PropsT get() = updater.props

    var state: StateT
      get() = updater.state
      set(value) {
        updater.state = value
      }

    @JvmName("emitOutput")
    fun setOutput(output: OutputT) = updater.setOutput(output)

    /** The output the action sets (the last one set by it, else null). */
    var output: OutputT? = null
      set(value) {
        field = value
        @Suppress("UNCHECKED_CAST")
        updater.setOutput(value as OutputT)
      }
  }

  fun outputHandler(
    name: String,
    block: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit
  ): WorkflowAction<PropsT, StateT, OutputT> = action(name, block)

  inline fun <reified C : StateT> safeOutputHandler(
    name: String,
    noinline block: SafeUpdater<PropsT, StateT, C, OutputT>.() -> Unit
  ): WorkflowAction<PropsT, StateT, OutputT> = safeAction(C::class.java, name) { block() }

  /** A handler that sends the named action to [context]. */
  fun eventHandler(
    context: BaseRenderContext<PropsT, StateT, in OutputT>,
    name: String,
    block: WorkflowAction<PropsT, StateT, OutputT>.Updater.() -> Unit
  ): () -> Unit = { context.sink().send(outputHandler(name, block)) }

  inline fun <reified C : StateT> safeEventHandler(
    context: BaseRenderContext<PropsT, StateT, in OutputT>,
    name: String,
    noinline block: SafeUpdater<PropsT, StateT, C, OutputT>.() -> Unit
  ): () -> Unit = { context.sink().send(safeAction(C::class.java, name) { block() }) }

  inline fun <reified C : StateT, E> safeEventHandler(
    context: BaseRenderContext<PropsT, StateT, in OutputT>,
    name: String,
    noinline block: SafeUpdater<PropsT, StateT, C, OutputT>.(E) -> Unit
  ): (E) -> Unit = { event -> context.sink().send(safeAction(C::class.java, name) { block(event) }) }

  inline fun <reified C : StateT, E1, E2> safeEventHandler(
    context: BaseRenderContext<PropsT, StateT, in OutputT>,
    name: String,
    noinline block: SafeUpdater<PropsT, StateT, C, OutputT>.(E1, E2) -> Unit
  ): (E1, E2) -> Unit = { first, second ->
    context.sink().send(safeAction(C::class.java, name) { block(first, second) })
  }

  @Suppress("UNCHECKED_CAST")
  fun BaseRenderContext<PropsT, StateT, in OutputT>.sink(): Sink<WorkflowAction<PropsT, StateT, OutputT>> =
    actionSink as Sink<WorkflowAction<PropsT, StateT, OutputT>>

  /** The named action that runs [block] only while the state is a [type]. */
  fun <C : StateT> safeAction(
    type: Class<C>,
    name: String,
    block: SafeUpdater<PropsT, StateT, C, OutputT>.() -> Unit
  ): WorkflowAction<PropsT, StateT, OutputT> = action(name) {
    @Suppress("UNCHECKED_CAST")
    val current = state
    if (type.isInstance(current)) {
      block(SafeUpdater<PropsT, StateT, C, OutputT>(this, type.cast(current) as C))
    } else {
      logUnsafeEvent(name, current)
    }
  }

  /** Logs an action that came in a state it does not act in, through [onLogUnsafeEvent]. */
  fun logUnsafeEvent(name: String, state: StateT) = onLogUnsafeEvent(name, state)

  /** How an action in the wrong state is logged; a factory may log it further. */
  open fun onLogUnsafeEvent(name: String, state: StateT) {
    logcat(LogPriority.WARN) { "$name ignored in state $state" }
  }
}
