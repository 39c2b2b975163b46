/*
 * Starts a workflow-backed legacy root once per ViewModel and returns the same rendering StateFlow
 * on every later call. The first call builds a Mortar workflow from the factory, wraps each root
 * rendering in a LegacyRootRendering whose screen is held in an OrientationLockWrapper, and runs
 * it with renderWorkflowIn, using the SavedStateHandle for saved state. The cached flow is reused
 * until, in the Mortar-scope case, that scope exits and the cache is cleared.
 */
@file:OptIn(com.squareup.workflow1.WorkflowExperimentalRuntime::class)

package com.squareup.container.inversion

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.container.RedirectStep
import com.squareup.mortar.asCoroutineScope
import com.squareup.mortar.onExit
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.mapRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.flow.StateFlow
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.History

class WorkflowContinuity(private val savedState: SavedStateHandle) : ViewModel() {
  /**
   * Cached rendering flow; null means no workflow has been started, or the Mortar scope it ran in
   * has exited.
   */
  private var renderings: StateFlow<LegacyRootRendering<Screen>>? = null

  /**
   * Renders [root] into [LegacyRootRendering]s, starting the workflow only once.
   *
   * When [viewModelMayOutliveActivity] is true the workflow runs in [parentScope]
   * and is dropped when that scope exits.
   */
  fun ensureWorkflowAndProvideRenderings(
    mortarWorkflowFactory: MortarWorkflow.MortarWorkflowFactory,
    initialHistory: (History) -> History,
    parentScope: MortarScope,
    viewModelMayOutliveActivity: Boolean,
    root: LegacyRootWorkflowProvider<Screen>,
    pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
    interceptors: List<WorkflowInterceptor>,
    scopedServices: Scoped?,
    layerInfoProvider: LayerInfoProvider,
    onNextFlowRunner: (FlowRunner) -> Unit
  ): StateFlow<LegacyRootRendering<Screen>> {
    if (renderings == null) {
      val workflow = mortarWorkflowFactory.createForLegacyActivityRoot(
        initialHistory,
        parentScope,
        scopedServices,
        layerInfoProvider,
        "LegacyRootWorkflowActivityDelegate",
        onNextFlowRunner = onNextFlowRunner,
        pipelineCustomizer = pipelineCustomizer
      )
      // With the Mortar scope the runtime lives as long as that scope rather than the ViewModel;
      // otherwise it is tied to the ViewModel being cleared.
      val scope = if (viewModelMayOutliveActivity) parentScope.asCoroutineScope() else viewModelScope
      renderings = renderWorkflowIn(
        root
          .buildRootWorkflow(workflow)
          .mapRendering { innerRendering ->
            LegacyRootRendering(
              innerRendering.workflowScope,
              OrientationLockWrapper(innerRendering.rendering)
            )
          },
        scope,
        savedState,
        interceptors,
        setOf(RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES)
      )

      // Clearing the cache on exit makes the next call build a fresh workflow instead of returning
      // the flow tied to the exited scope.
      if (viewModelMayOutliveActivity) {
        parentScope.register(onExit {
          renderings = null
        })
      }
    }
    return renderings!! // Not null pinky swear.
  }
}
