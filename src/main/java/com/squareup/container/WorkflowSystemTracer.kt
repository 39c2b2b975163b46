/*
 * Records Perfetto-style trace sections for one workflow runtime and checks that its render
 * lifecycle happens in the expected order. Each session gets an async section from start until its
 * coroutine Job completes, and initial state, props changes, renders, root snapshots, actions and
 * side effects each run inside a synchronous section. A render trigger (root creation, a root
 * props change or an applied action) sets renderIncomingCause and opens a section that stays open
 * until the next onRenderAndSnapshot ends it. An action cascade that changes no state closes that
 * section itself when RENDER_ONLY_WHEN_STATE_CHANGES is on. Action and effect counters live in the
 * companion, so all tracer instances share them.
 */
package com.squareup.container

import com.squareup.thread.CoroutineTrace
import com.squareup.thread.CoroutineTrace.Key.coroutineTrace
import com.squareup.util.Objects
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.RenderingAndSnapshot
import com.squareup.workflow1.RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.TreeSnapshot
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.WorkflowExperimentalRuntime
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.WorkflowInterceptor.RenderContextInterceptor
import com.squareup.workflow1.WorkflowInterceptor.WorkflowSession
import com.squareup.workflow1.applyTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import logcat.LogPriority
import logcat.logcat
import papa.SafeTrace

@OptIn(WorkflowExperimentalRuntime::class)
internal class WorkflowSystemTracer(
  private val runnerName: String
) : WorkflowInterceptor {
  /**
   * Non-null from a render trigger until the render pass that consumes it; while set, the
   * trigger's trace section is still open.
   */
  private var renderIncomingCause: String? = null
  private var previousRenderCause: String? = null
  private var rendering = false
  private var lastRootProps: Any? = null
  /**
   * Numbers passes as RENDER0, RENDER1 and so on; reset whenever a pass starts while tracing is
   * off.
   */
  private var renderPass: Int = 0
  /**
   * Reset by each dequeued action and OR-ed by the child-output actions that follow it, so it
   * covers the whole cascade.
   */
  private var currentActionCascadeHasChangedState = false

  /** Maps workflow id to workflow class simple name and id */
  private val workflowShortNamesById = mutableMapOf<Long, String>()

  /**
   * Holds the name and cookie needed to end each session's async section when its Job completes.
   */
  private val workflowAsyncSections = mutableMapOf<Long, NameAndCookie>()

  override fun onSessionStarted(
    workflowScope: CoroutineScope,
    session: WorkflowSession
  ) {
    onWorkflowStarted(session)
    // The scope must carry a Job. invokeOnCompletion fires on normal completion, cancellation or
    // failure, so the async section always gets ended.
    val job = workflowScope.coroutineContext[Job]!!
    job.invokeOnCompletion {
      onWorkflowStopped(session.sessionId)
    }
  }

  private fun onWorkflowStarted(session: WorkflowSession) {
    val workflowSimpleName = session.identifier.toLoggingName()
    // For example, session id 3 whose logging name is Foo gives "WKF3 Foo".
    val shortName = "WKF${session.sessionId} $workflowSimpleName"

    // Add the render key in between parentheses if there is one, otherwise just the name.
    val traceName = shortName + session.renderKey.run {
      // For example, "WKF3 Foo(row)" or, with a parent, "WKF3 Foo(row) parent:WKF1 Root". The
      // parent must already be in the name map, since getValue throws otherwise.
      if (isEmpty()) "" else "($this)"
    } + session.parent?.let {
      " parent:${getTraceName(it)}"
    }.orEmpty()

    // Id 3 with a runner name hash of 10 gives cookie 30. The product is Int arithmetic and can
    // wrap.
    val cookie = session.sessionId.toInt() * runnerName.hashCode()
    workflowAsyncSections[session.sessionId] = NameAndCookie(traceName, cookie)
    workflowShortNamesById[session.sessionId] = shortName
    SafeTrace.beginAsyncSection(traceName, cookie)

    // Creating the root is itself a render trigger. The section opened here is closed at the end
    // of the first onRenderAndSnapshot.
    if (session.parent == null) {
      check(renderIncomingCause == null) {
        "Workflow runtime for $runnerName already has incoming render on creation " +
          "triggered by $renderIncomingCause"
      }
      renderIncomingCause = "Creation of $runnerName root workflow $workflowSimpleName"

      SafeTrace.beginSection("Create & Render $shortName")
    } else {
      // Child sessions are expected to start only while a render pass is running.
      check(rendering) {
        "Non root workflow $workflowSimpleName in $runnerName should be created as part of render"
      }
    }
  }

  override fun <P, S> onInitialState(
    props: P,
    snapshot: Snapshot?,
    workflowScope: CoroutineScope,
    proceed: (P, Snapshot?, CoroutineScope) -> S,
    session: WorkflowSession
  ): S {
    if (session.parent == null) {
      // Stored so the first onRenderAndSnapshot sees the same props object and does not count it
      // as a props change.
      lastRootProps = props
    }
    val traceName = "InitialState ${getTraceName(session)}"
    return traceBlock(traceName) { proceed(props, snapshot, workflowScope) }
  }

  override fun <P, S> onPropsChanged(
    old: P,
    newProps: P,
    state: S,
    proceed: (P, P, S) -> S,
    session: WorkflowSession
  ): S {
    val traceName = "PropsChanged ${getTraceName(session)}"
    return traceBlock(traceName) { proceed(old, newProps, state) }
  }

  override fun <P, S, O, R> onRender(
    renderProps: P,
    renderState: S,
    context: BaseRenderContext<P, S, O>,
    proceed: (P, S, RenderContextInterceptor<P, S, O>?) -> R,
    session: WorkflowSession
  ): R {
    // onRender is legal only inside onRenderAndSnapshot, which sets rendering.
    check(rendering) { "$runnerName should be rendering" }
    val traceName = getTraceName(session)
    val traceLabel = "Render $traceName"
    val interceptedContext = TracingRenderContextInterceptor<P, S, O>(traceName, session)
    return traceBlock(traceLabel) { proceed(renderProps, renderState, interceptedContext) }
  }

  override fun <P, R> onRenderAndSnapshot(
    renderProps: P,
    proceed: (P) -> RenderingAndSnapshot<R>,
    session: WorkflowSession
  ): RenderingAndSnapshot<R> {

    when {
      // Compares by identity, so a new but equal props object still counts as a props change. In
      // the other branch, a cause must already exist from creation or an action.
      renderProps !== lastRootProps -> {
        check(renderIncomingCause == null) {
          ("$runnerName onRenderAndSnapshot() triggered by changing props, " +
            "should not already have render incoming $renderIncomingCause")
        }
        lastRootProps = renderProps
        renderIncomingCause = "Props changed"

        SafeTrace.beginSection("Props changed & Render $runnerName")
      }
      else -> check(renderIncomingCause != null) {
        ("$runnerName onRenderAndSnapshot() even though renderIncomingCause null. " +
          "previousRenderCause=$previousRenderCause, rendering=$rendering")
      }
    }

    check(!rendering) {
      "$runnerName onRenderAndSnapshot() even though rendering already true. " +
        "renderIncomingCause=$renderIncomingCause"
    }

    // The consumed cause is kept only for error messages.
    previousRenderCause = renderIncomingCause
    renderIncomingCause = null
    rendering = true

    // While capture is off, the counters restart, so a newly started trace numbers renders,
    // actions, effects and coroutines from zero.
    if (!SafeTrace.isCurrentlyTracing) {
      renderPass = 0

      actionIndex = 0
      effectIndex = 0
      CoroutineTrace.Key.resetGlobalIdCounter()
    }

    // Postfix increment, so the label uses the value before it is bumped.
    val traceName = "RENDER${renderPass++} $runnerName"

    val result =
      traceBlock(traceName) { proceed(renderProps) }

    // Nothing inside a render pass may set a new cause. endSection closes the trigger section
    // opened before this pass.
    rendering = false
    check(renderIncomingCause == null) {
      ("No render should become incoming from a render pass running. " +
        "renderIncomingCause=$renderIncomingCause")
    }
    SafeTrace.endSection()

    return result
  }

  override fun onSnapshotStateWithChildren(
    proceed: () -> TreeSnapshot,
    session: WorkflowSession
  ): TreeSnapshot {
    // Only root sessions get a snapshot section; child sessions run unwrapped.
    return if (session.parent == null) {
      val name = "Snapshot $runnerName"
      traceBlock(name) { proceed() }
    } else {
      proceed()
    }
  }

  private fun onWorkflowStopped(workflowId: Long) {
    workflowShortNamesById.remove(workflowId)
    // Throws if the session never went through onWorkflowStarted.
    val traceData = checkNotNull(workflowAsyncSections.remove(workflowId))
    SafeTrace.endAsyncSection(traceData.name, traceData.cookie)
  }

  private fun getTraceName(session: WorkflowSession): String =
    workflowShortNamesById.getValue(session.sessionId)

  private data class NameAndCookie(
    val name: String,
    val cookie: Int
  )

  /**
   * A new instance is built for every render of a session and carries that session's trace name.
   */
  private inner class TracingRenderContextInterceptor<P, S, O>(
    val workflowName: String,
    private val workflowSession: WorkflowSession
  ) : RenderContextInterceptor<P, S, O> {

    override fun onActionSent(
      action: WorkflowAction<P, S, O>,
      proceed: (WorkflowAction<P, S, O>) -> Unit
    ) {
      val actionLog = action.toLoggingNameOrNull()?.let { ": $it" } ?: ""
      // For example, "ACT5 WKF3 Foo: Submit"; actionLog is empty when the action has no logging
      // name.
      val actionName = "ACT${actionIndex++} $workflowName$actionLog"

      traceBlock("Send $actionName") {
        // Wrapped so that applying the action, which happens later when it is dequeued, is also
        // traced under the same name.
        proceed(TracingDequeuedWorkflowAction(action, actionName))
      }
    }

    override fun onRunningSideEffect(
      key: String,
      sideEffect: suspend () -> Unit,
      proceed: (String, suspend () -> Unit) -> Unit
    ) {
      // The effect index comes from the shared counter. The side effect's coroutine runs inside a
      // coroutine trace named "EFF2 Key[load]", for example.
      val name = "EFF${effectIndex++} Key[${key}]"
      traceBlock("Effect $name") {
        proceed(key) { coroutineTrace(name, sideEffect) }
      }
    }

    override fun <CP, CO, CR> onRenderChild(
      child: Workflow<CP, CO, CR>,
      childProps: CP,
      key: String,
      handler: (CO) -> WorkflowAction<P, S, O>,
      proceed: (Workflow<CP, CO, CR>, CP, String, (CO) -> WorkflowAction<P, S, O>) -> CR
    ): CR {
      // Wraps each action produced from a child output so that applying it is traced.
      val traceHandler: (CO) -> WorkflowAction<P, S, O> = { output ->
        TracingChildWorkflowAction(handler(output), "Apply child output $workflowName")
      }

      return proceed(child, childProps, key, traceHandler)
    }

    // Applies a child-output action inside its own section and adds its state change to the
    // cascade started by a dequeued action.
    inner class TracingChildWorkflowAction<P, S, O>(
      delegate: WorkflowAction<P, S, O>,
      private val applyTraceLabel: String
    ) : WorkflowAction<P, S, O>() {
      private val delegate: WorkflowAction<P, S, O> = delegate

      override fun Updater.apply() {
        val result = traceBlock(applyTraceLabel) {
          val (newState, applied) = delegate.applyTo(props, state)
          state = newState
          applied.output?.let { setOutput(it.value) }
          applied
        }

        // OR-ed rather than assigned, so a state change earlier in the cascade still counts.
        currentActionCascadeHasChangedState =
          currentActionCascadeHasChangedState || result.stateChanged
        // When the option is on and nothing in the cascade changed state, no render follows if
        // there is no output or if this is the root, whose output leaves the runtime. In that case
        // the pending cause is cleared and its section is closed here.
        if (
          workflowSession.runtimeConfig.contains(RENDER_ONLY_WHEN_STATE_CHANGES) &&
          !currentActionCascadeHasChangedState &&
          (result.output == null || workflowSession.parent == null)
        ) {
          renderIncomingCause = null
          SafeTrace.endSection()
          logcat(LogPriority.DEBUG, tag) {
            "There was no state change or output, terminating workflow render cascade." +
              "\nTrigger: $delegate"
          }
        }
      }

      override fun toString(): String = delegate.toString()

      private val tag = Objects.getHumanClassName(this)
    }

    private inner class TracingDequeuedWorkflowAction<P, S, O>(
      private val delegate: WorkflowAction<P, S, O>,
      private val actionLog: String
    ) : WorkflowAction<P, S, O>() {
      /**
       * Used as the logcat tag for the cascade-termination message.
       */
      private val tag = Objects.getHumanClassName(this)

      override fun Updater.apply() {
        // A previous trigger must have been rendered or cleared before another action applies.
        check(renderIncomingCause == null) {
          "Applying action for $runnerName should not happen when rendering incoming " +
            "[$renderIncomingCause], actionLog=$actionLog"
        }

        // Opens the trigger section, which is closed either by the next render pass or by the skip
        // branch below.
        SafeTrace.beginSection("Apply & Maybe Render $actionLog")
        renderIncomingCause = "Apply action $actionLog"

        val result = traceBlock("Apply") {
          val (newState, applied) = delegate.applyTo(props, state)
          state = newState
          applied.output?.let { setOutput(it.value) }
          applied
        }
        // Plain assignment starts a new cascade, discarding the previous cascade's flag.
        currentActionCascadeHasChangedState = result.stateChanged

        if (
          workflowSession.runtimeConfig.contains(RENDER_ONLY_WHEN_STATE_CHANGES) &&
          !currentActionCascadeHasChangedState &&
          (result.output == null || workflowSession.parent == null)
        ) {
          renderIncomingCause = null
          SafeTrace.endSection()
          logcat(LogPriority.DEBUG, tag) {
            "There was no state change or output, terminating workflow render cascade." +
              "\nTrigger: $delegate"
          }
        }
      }

      override fun toString(): String = delegate.toString()
    }
  }

  companion object {
    /**
     * Shared by every tracer instance, so action and effect numbers are global and reset by any
     * instance's untraced render.
     */
    private var actionIndex = 0
    private var effectIndex = 0
  }
}
