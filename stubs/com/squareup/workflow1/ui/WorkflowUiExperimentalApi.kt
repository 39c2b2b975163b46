// Stands in for workflow1's opt-in marker WorkflowUiExperimentalApi (workflow-ui-core), which
// the served workflow1 1.26.0 no longer has: its APIs are stable there, so the marker marks nothing.
package com.squareup.workflow1.ui

/** Marks workflow UI APIs that were experimental before workflow1 1.26. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
public annotation class WorkflowUiExperimentalApi
