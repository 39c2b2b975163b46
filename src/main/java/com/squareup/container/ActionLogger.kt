/*
 * Records a breadcrumb for each root render pass and for each workflow action as it is applied.
 * onRender times only sessions with no parent, bumps the shared renderPass counter and hands every
 * render context a LogActions interceptor. LogActions wraps both actions sent directly and actions
 * built from child outputs, so the wrapper applies the real action before logging what changed.
 * Each action breadcrumb carries the renderPass value at the moment it runs, which ties actions to
 * the root render count.
 */
package com.squareup.container

import android.os.SystemClock
import com.squareup.crash.Breadcrumb
import com.squareup.workflow1.BaseRenderContext
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.WorkflowInterceptor.RenderContextInterceptor
import com.squareup.workflow1.WorkflowInterceptor.WorkflowSession
import com.squareup.workflow1.WorkflowOutput
import com.squareup.workflow1.applyTo

/**
 * Logs a breadcrumb for each applied action and for each render pass of the root workflow.
 */
internal class ActionLogger(private val runnerName: String) : WorkflowInterceptor {

  private companion object {
    /**
     * Prefixed to field keys so those entries read as nested under the workflow or worker entry.
     */
    const val INDENT = "\u00A0\u00A0"
  }

  /**
   * Counts completed root renders only; action breadcrumbs read it without changing it.
   */
  var renderPass = 0

  override fun <T, S, O, R> onRender(
    renderProps: T,
    renderState: S,
    context: BaseRenderContext<T, S, O>,
    proceed: (T, S, RenderContextInterceptor<T, S, O>?) -> R,
    session: WorkflowSession
  ): R {
    // Non-root sessions get null here, so only the root is timed and counted; nested child renders
    // run inside the root's proceed and fall within its time.
    val startTime = if (session.parent == null) SystemClock.elapsedRealtime() else null
    val rendering = proceed(renderProps, renderState, LogActions(session))
    if (startTime != null) {
      val endTime = SystemClock.elapsedRealtime()
      // The counter is bumped before it is written, so the first root render logs pass "1"; a
      // start of 1000 and an end of 1012 give "ms" = "12".
      Breadcrumb.drop(
          "WORKFLOW_RENDER", mapOf(
          "runner" to runnerName,
          "render pass" to (++renderPass).toString(),
          "ms" to (endTime - startTime).toString()
      )
      )
    }
    return rendering
  }

  private inner class LogActions<TT, SS, OO>(
    private val session: WorkflowSession
  ) : RenderContextInterceptor<TT, SS, OO> {

    override fun onActionSent(
      action: WorkflowAction<TT, SS, OO>,
      proceed: (WorkflowAction<TT, SS, OO>) -> Unit
    ) {
      proceed(action.addLogging())
    }

    override fun <CP, CO, CR> onRenderChild(
      child: Workflow<CP, CO, CR>,
      childProps: CP,
      key: String,
      handler: (CO) -> WorkflowAction<TT, SS, OO>,
      proceed: (
        Workflow<CP, CO, CR>,
        CP,
        String,
        (CO) -> WorkflowAction<TT, SS, OO>
      ) -> CR
    ): CR {
      // The child-output handler is wrapped so the resulting action also logs the child output
      // that produced it.
      return proceed(child, childProps, key) { output ->
        handler(output).addLogging(output)
      }
    }

    private fun WorkflowAction<TT, SS, OO>.addLogging(childOutput: Any? = null) =
        object : WorkflowAction<TT, SS, OO>() {
          override fun Updater.apply() {
            // The state is captured before applying so logOutcome can tell whether the action
            // changed it.
            val oldState = state
            // The wrapped action is run against the current props and state, then its new state
            // and any output are copied onto this updater.
            val result = this@addLogging.applyTo(props, state)
            state = result.first
            result.second.output?.let { setOutput(it.value) }
            logOutcome(
                childOutput,
                this@addLogging.toString(),
                props,
                oldState,
                result.first,
                result.second.output
            )
          }

          // Delegating keeps the wrapped action's name, which logOutcome uses for the "action"
          // field and for detecting worker actions.
          override fun toString() = this@addLogging.toString()
        }

    private fun logOutcome(
      childOutput: Any?,
      actionName: String,
      props: TT?,
      oldState: SS,
      newState: SS,
      output: WorkflowOutput<OO>?
    ) {
      val fields = mutableMapOf<String, String>()

      // Actions whose name starts with this prefix are logged under "worker", with no action,
      // props or state fields.
      val isWorkerAction = actionName.startsWith(
          "sendAndAwaitApplication(com.squareup.workflow1.EmitWorkerOutputAction"
      )
      if (isWorkerAction) {
        fields["worker"] = session.toLoggingName()
      } else {
        fields["workflow"] = session.toLoggingName()
      }

      fields[INDENT + "runner"] = runnerName
      session.logParents().takeIf { it.isNotEmpty() }
          ?.let { fields[INDENT + "parents"] = it }
      fields[INDENT + "render pass"] = renderPass.toString()
      childOutput?.let {
        fields["for child output"] = it.getLogString()
      }
      // Unit props carry no information and are left out.
      val propsOrNull = props.takeUnless { it is Unit }
      if (!isWorkerAction) {
        fields["action"] = actionName
        propsOrNull
            ?.let { fields[INDENT + "props"] = it.getLogString() }

        // States are compared with equals, so an action that rebuilds an equal state logs a single
        // "state" field.
        if (oldState != newState) {
          fields[INDENT + "oldState"] = oldState.getLogString()
          fields[INDENT + "newState"] = newState.getLogString()
        } else {
          fields[INDENT + "state"] = oldState.getLogString()
        }
      }
      output?.let {
        fields["output"] = it.value.getLogString()
      }

      Breadcrumb.drop("WORKFLOW_ACTION", fields)
    }
  }
}
