/*
 * Tests that the workflow interceptors taken from a Mortar scope trace a running workflow with
 * Android trace sections. The root scope gets a WorkflowInterceptors service, and looking up the
 * interceptors for a runner name returns a tracer followed by an action logger. A counter workflow
 * run with them is expected to leave sections for its creation and first render, for the applied
 * action, and for a render labelled with the runner's short name. It is also expected to hold one
 * async section open while the session runs.
 */
package com.squareup.container

import com.squareup.workflow1.RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowExperimentalRuntime
import com.squareup.workflow1.renderWorkflowIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class WorkflowSystemTracerTest {
  /**
   * Renders its count together with an event handler that adds one to it.
   */
  private object Counter : StatefulWorkflow<Unit, Int, Nothing, Pair<Int, () -> Unit>>() {
    override fun initialState(props: Unit, snapshot: Snapshot?) = 0
    override fun render(
      renderProps: Unit,
      renderState: Int,
      context: RenderContext<Unit, Int, Nothing>
    ) = renderState to context.eventHandler("increment") { state += 1 }
    override fun snapshotState(state: Int): Snapshot? = null
  }

  @OptIn(WorkflowExperimentalRuntime::class)
  @Test fun runnerInScopeTracesCreationActionsRendersAndSessionLife() {
    val scope = MortarScope.buildRootScope()
      .also { WorkflowInterceptors().addService(it) }
      .build("root")
    // The last segment of this name, CounterRunner, is expected in the render section name checked
    // below.
    val interceptors = scope.getWorkflowInterceptors("com.squareup.CounterRunner")
    assertEquals(listOf("WorkflowSystemTracer", "ActionLogger"), interceptors.map { it.javaClass.simpleName })

    runBlocking {
      val job = Job()
      // Renders in a child of the runBlocking scope tied to job, so cancelling the job ends the
      // session; with this config, a rerender happens only when the state changes.
      val renderings = renderWorkflowIn(
        Counter, CoroutineScope(coroutineContext + job), MutableStateFlow(Unit),
        interceptors = interceptors, runtimeConfig = setOf(RENDER_ONLY_WHEN_STATE_CHANGES)
      ) {}
      // Fires the increment, then waits up to five seconds for a rendering whose count is 1.
      renderings.value.rendering.second()
      withTimeout(5_000) { renderings.first { it.rendering.first == 1 } }
      // While the session is running, exactly one async section is open.
      assertEquals(1, ShadowTrace.getCurrentAsyncSections().size)
      // join waits for the cancellation to finish, so the session's async section has closed
      // before the checks below run.
      job.cancel()
      job.join()
    }
    val sections = ShadowTrace.getPreviousSections().toList()
    assertTrue(sections.toString(), sections.any { it == "Create & Render WKF0 WorkflowSystemTracerTest.Counter" })
    assertTrue(sections.toString(), sections.any { it.startsWith("Apply & Maybe Render ACT") })
    assertTrue(sections.toString(), sections.any { it == "RENDER1 CounterRunner" })
    // After the session ends, no sync or async section is left open, and exactly one async section
    // has been recorded, named for the workflow.
    assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    assertTrue(ShadowTrace.getCurrentAsyncSections().isEmpty())
    assertTrue(ShadowTrace.getPreviousAsyncSections().single().sectionName.startsWith("WKF"))
  }
}
