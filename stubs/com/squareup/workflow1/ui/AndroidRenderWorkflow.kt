// Stands in for workflow1's Android runtime entry point `renderWorkflowIn(..., SavedStateHandle, ...)`
// (workflow-runtime-android, not served at 1.26.0): runs the workflow on the JVM runtime and keeps
// its latest snapshot in the SavedStateHandle, from which a new run is restored.
package com.squareup.workflow1.ui

import androidx.lifecycle.SavedStateHandle
import com.squareup.workflow1.RuntimeConfig
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.TreeSnapshot
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import okio.ByteString.Companion.toByteString

private const val KEY = "com.squareup.workflow1.ui.renderWorkflowIn-snapshot"

fun <PropsT, OutputT, RenderingT> renderWorkflowIn(
  workflow: Workflow<PropsT, OutputT, RenderingT>,
  scope: CoroutineScope,
  props: StateFlow<PropsT>,
  savedStateHandle: SavedStateHandle? = null,
  interceptors: List<WorkflowInterceptor> = emptyList(),
  runtimeConfig: RuntimeConfig = RuntimeConfigOptions.DEFAULT_CONFIG,
  onOutput: suspend (OutputT) -> Unit = {}
): StateFlow<RenderingT> {
  val restored = savedStateHandle?.get<ByteArray>(KEY)?.let { TreeSnapshot.parse(it.toByteString()) }
  val renderingsAndSnapshots = com.squareup.workflow1.renderWorkflowIn(
    workflow, scope, props, restored, interceptors, runtimeConfig, onOutput = onOutput
  )
  return renderingsAndSnapshots
    .onEach { savedStateHandle?.set(KEY, it.snapshot.toByteString().toByteArray()) }
    .map { it.rendering }
    .stateIn(scope, SharingStarted.Eagerly, renderingsAndSnapshots.value.rendering)
}

/** [renderWorkflowIn] for a workflow that takes no props. */
fun <OutputT, RenderingT> renderWorkflowIn(
  workflow: Workflow<Unit, OutputT, RenderingT>,
  scope: CoroutineScope,
  savedStateHandle: SavedStateHandle? = null,
  interceptors: List<WorkflowInterceptor> = emptyList(),
  runtimeConfig: RuntimeConfig = RuntimeConfigOptions.DEFAULT_CONFIG,
  onOutput: suspend (OutputT) -> Unit = {}
): StateFlow<RenderingT> = renderWorkflowIn(
  workflow, scope, MutableStateFlow(Unit), savedStateHandle, interceptors, runtimeConfig, onOutput
)
