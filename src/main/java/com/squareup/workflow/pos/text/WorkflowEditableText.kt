package com.squareup.workflow.pos.text

/**
 * The rendering of an editable text: [text] as the workflow last saw it, [onTextChanged] for the
 * user's edits, the [workflowToken] of the workflow state it belongs to, and the [sequenceNum]
 * of the edits it has heard of (one more for each edit the view reported).
 */
data class WorkflowEditableText(
  val text: String?,
  val onTextChanged: (String) -> Unit,
  val workflowToken: Any? = null,
  val sequenceNum: Int = 0
)
