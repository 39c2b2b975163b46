package com.squareup.container.inversion

import com.squareup.container.CalculatedKey
import com.squareup.container.RedirectStep
import com.squareup.container.WaitForBootstrap
import com.squareup.container.ContainerTreeKey
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.TraversalCallback

/** What the root of a legacy activity renders: its [rendering], in the workflow's Mortar scope. */
class LegacyRootRendering<out S : Screen>(
  val workflowScope: MortarScope,
  val rendering: S
)

/** Tells the container which layer each key of the history shows on. */
interface LayerInfoProvider

/**
 * The root workflow of a legacy activity, built around the container's [MortarWorkflow], and the
 * environment its screens show in.
 */
interface LegacyRootWorkflowProvider<S : Screen> {
  val rootEnvironment: ViewEnvironment

  fun buildRootWorkflow(
    mortarWorkflow: Workflow<Unit, Nothing, LegacyRootRendering<Screen>>
  ): Workflow<Unit, *, LegacyRootRendering<S>>
}

/** The container's workflow as the root, in the POS view environment. */
object BasicRootWorkflowProvider : LegacyRootWorkflowProvider<Screen> {
  override val rootEnvironment: ViewEnvironment get() = posViewEnvironment

  override fun buildRootWorkflow(
    mortarWorkflow: Workflow<Unit, Nothing, LegacyRootRendering<Screen>>
  ): Workflow<Unit, *, LegacyRootRendering<Screen>> = mortarWorkflow
}

/**
 * The container's workflow: runs a Flow history (its [FlowRunner] a service of the workflow's own
 * Mortar scope, `com.squareup.container.WorkflowScope`, under the parent scope) and renders the
 * key on top of the history as a [MortarLayoutScreen]. Each traversal first passes the redirect
 * steps (calculated keys, and what the pipeline customizer adds); the first that redirects it
 * sends the flow elsewhere instead.
 */
class MortarWorkflow private constructor(
  private val initialHistory: (History) -> History,
  private val parentScope: MortarScope,
  private val scopedServices: Scoped?,
  private val name: String,
  private val onNextFlowRunner: (FlowRunner) -> Unit,
  private val redirectSteps: List<RedirectStep>,
) : StatefulWorkflow<Unit, MortarWorkflow.State, Nothing, LegacyRootRendering<Screen>>() {

  class State(
    val workflowScope: MortarScope,
    val runner: FlowRunner,
    val history: History
  )

  override fun initialState(props: Unit, snapshot: Snapshot?): State {
    val flow = Flow(initialHistory(History.single(WaitForBootstrap)))
    val runner = FlowRunner(flow, name)
    parentScope.findChild(WORKFLOW_SCOPE)?.takeIf { !it.isDestroyed }?.destroy()
    val workflowScope = parentScope.buildChild()
        .withService(FlowRunner.SERVICE_NAME, runner)
        .build(WORKFLOW_SCOPE)
    scopedServices?.let { workflowScope.register(it) }
    runner.start()
    onNextFlowRunner(runner)
    return State(workflowScope, runner, flow.history)
  }

  override fun render(
    renderProps: Unit,
    renderState: State,
    context: RenderContext<Unit, State, Nothing>
  ): LegacyRootRendering<Screen> {
    context.runningWorker(renderState.runner.traversals(), "traversals") { next ->
      val (traversal, callback) = next
      action("traversal") {
        val redirect = redirectSteps.firstNotNullOfOrNull { it.maybeRedirect(traversal) }
        if (redirect == null) {
          state = State(state.workflowScope, state.runner, traversal.destination)
        } else {
          state.runner.flow.setHistory(redirect.command.history, redirect.command.direction)
        }
        callback.onTraversalCompleted()
      }
    }
    val top = renderState.history.top<ContainerTreeKey>()
    return LegacyRootRendering(
      renderState.workflowScope,
      MortarLayoutScreen(top, renderState.workflowScope)
    )
  }

  override fun snapshotState(state: State): Snapshot? = null

  private fun FlowRunner.traversals(): Worker<Pair<Traversal, TraversalCallback>> =
    nextTraversal.toFlowable(BackpressureStrategy.BUFFER).asFlow().asWorker()

  /** Makes the container's workflow of a legacy activity. */
  class MortarWorkflowFactory @Inject constructor() {
    fun createForLegacyActivityRoot(
      initialHistory: (History) -> History,
      parentScope: MortarScope,
      scopedServices: Scoped?,
      layerInfoProvider: LayerInfoProvider,
      name: String,
      onNextFlowRunner: (FlowRunner) -> Unit,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>
    ): MortarWorkflow = MortarWorkflow(
      initialHistory,
      parentScope,
      scopedServices,
      name,
      onNextFlowRunner,
      pipelineCustomizer(listOf(CalculatedKey.redirect))
    )
  }

  private companion object {
    const val WORKFLOW_SCOPE = "com.squareup.container.WorkflowScope"
  }
}
