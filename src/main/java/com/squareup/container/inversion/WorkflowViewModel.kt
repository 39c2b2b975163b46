/*
 * Runs a Workflow once per ViewModel in viewModelScope and shares its Screen renderings, feeding
 * props in from a StateFlow. Any output completes a standalone Job, which lets callers of
 * waitForExit suspend until the workflow first emits.
 */
package com.squareup.container.inversion

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.renderWorkflowIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * A ViewModel subclass that can handles running Workflow 1.
 */
class WorkflowViewModel(private val savedState: SavedStateHandle) : ViewModel() {
  private var renderings: StateFlow<Screen>? = null
  /**
   * Not a child of viewModelScope, so clearing the ViewModel before any output leaves it
   * incomplete. Later complete calls after the first have no effect.
   */
  private val running = Job()

  fun <PropsT> ensureWorkflowAndProvideRenderings(
    workflow: Workflow<PropsT, Exit, Screen>,
    props: StateFlow<PropsT>,
    interceptors: List<WorkflowInterceptor>,
    runtimeConfigOptions: Set<RuntimeConfigOptions>
  ): StateFlow<Screen> {
    if (renderings == null) {
      renderings = renderWorkflowIn(
          workflow,
          viewModelScope,
          props,
          savedState,
          interceptors,
          runtimeConfigOptions
        ) {
          // On exit, tell anyone waiting.
          running.complete()
        }
    }
    return renderings!! // Not nullpinky promise.
  }

  /**
   * Returns at once if an output has already arrived.
   */
  suspend fun waitForExit() {
    running.join()
  }

}
