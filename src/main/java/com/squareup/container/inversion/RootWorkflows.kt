package com.squareup.container.inversion

import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.withComposeInteropSupport

/** The environment every root container starts from: Compose screens show inside classic views. */
val posViewEnvironment: ViewEnvironment = ViewEnvironment.EMPTY.withComposeInteropSupport()

/** Waits until the root workflow of [workflowVm] exits, then finishes the activity. */
internal suspend fun RootUiActivityDelegate<*>.runActivityWorkflow(workflowVm: WorkflowViewModel) {
  workflowVm.waitForExit()
  finish()
}
