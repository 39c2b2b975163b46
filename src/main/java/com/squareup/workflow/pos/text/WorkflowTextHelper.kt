package com.squareup.workflow.pos.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.squareup.sdk.mobilepayments.builder.R

/**
 * Helper class which makes Android [TextView]s/editors act like Compose' `TextField`s.
 * Implemented as a [TextWatcher].
 *
 * @param textView The view this [WorkflowTextHelper] is associated with.
 */
class WorkflowTextHelper(private val textView: TextView) : TextWatcher {
  /**
   * The last [WorkflowEditableText.workflowToken] seen. Used to detect when a new text
   * rendering is seen. In the collision case when the same token is used for
   * multiple renderings we will effectively assume they're the same rendering.
   */
  private var workflowToken: Any? = null

  /**
   * The most recent sequence number seen in a rendering. Ignore any renderings
   * with sequence numbers less than this to avoid out of order updates.
   */
  private var sequenceNum: Int = 0

  /**
   * Callback for when text is edited. Is `null` until [update] is called.
   */
  private var onTextChanged: ((String) -> Unit)? = null

  /**
   * Flag to ignore text changes we make internally, such as when updating the text view
   * from renderings.
   */
  private var isUpdatingText = false

  /**
   * Syncs this [WorkflowTextHelper] with a new rendering.
   * [WorkflowEditableText.onTextChanged] will not be called for any changes made
   * when this method is called.
   */
  fun update(rendering: WorkflowEditableText) {
    // A new token resets the baseline to the rendering's own number, so the first rendering with
    // that token always passes the check and counts as current.
    if (workflowToken != rendering.workflowToken) {
      workflowToken = rendering.workflowToken
      sequenceNum = rendering.sequenceNum
    }

    onTextChanged = rendering.onTextChanged

    // If sequence numbers match, it's safe to assume the text view's text was
    // up to date with our rendering when it was sent, so we can avoid a loop.
    val versionsMatch = rendering.sequenceNum == sequenceNum
    // Throws IllegalStateException when a rendering is ahead of the view, since only local edits
    // advance sequenceNum.
    check(rendering.sequenceNum <= sequenceNum) {
      "Expected workflow's sequence number to be less than or equal to the view's: " +
          "sequenceNum=$sequenceNum, rendering.sequenceNum=${rendering.sequenceNum}"
    }

    // Treat null and empty strings the same to avoid the case where the view
    // always has a text value of "" and the rendering has a value of null.
    fun String?.renders() = !isNullOrEmpty()

    val textViewText = textView.text.toString()
    // Example: after two local edits the view is at 3; a rendering at 2 predates them and is
    // skipped, while one at 3 with different text replaces the view's text.
    val needsText = rendering.text != textViewText &&
        (rendering.text.renders() || textViewText.renders())
    if (needsText && versionsMatch) {
      // The flag keeps afterTextChanged from counting this write as a local edit and echoing it
      // back to the workflow.
      isUpdatingText = true
      textView.setTextKeepStateInternal(rendering.text)
      isUpdatingText = false
    }
  }

  override fun afterTextChanged(s: Editable) {
    if (!isUpdatingText) {
      // Increment the version when telling the workflow about local changes, so our
      // internal state is as up to date as possible and we don't falsely detect text updates.
      ++sequenceNum
      onTextChanged?.invoke(s.toString())
    }
  }

  @Suppress("EmptyFunctionBlock")
  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  @Suppress("EmptyFunctionBlock")
  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }

  private fun TextView.setTextKeepStateInternal(newText: String?) {
    if (newText == null) {
      setText(null)
      return
    } else {
      // Replacing the whole content of the existing Editable edits it in place; setText is the
      // fallback when the view has none.
      val editable = editableText
      if (editable != null) {
        editable.replace(0, text?.length ?: 0, newText)
      } else {
        setText(newText)
      }
    }
  }

  companion object {
    /**
     * Gets the [WorkflowTextHelper] installed on this [TextView], if there is one.
     */
    fun getForView(view: TextView): WorkflowTextHelper? =
      view.getTag(R.id.workflow_text_helper) as? WorkflowTextHelper

    /**
     * Adds & installs a [WorkflowTextHelper] on the given [TextView].
     */
    fun createForView(view: TextView): WorkflowTextHelper {
      val helper = WorkflowTextHelper(view)
      view.addTextChangedListener(helper)
      view.setTag(R.id.workflow_text_helper, helper)

      return helper
    }
  }
}
