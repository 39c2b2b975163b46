package com.squareup.accessibility

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityRecord
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.util.Strings
import com.squareup.util.Views

/**
 * Container that scrubs PII from the accessibility events requested by its children: every such
 * event gets an extra record carrying this view's content description, or a default one when
 * none is set.
 *
 * An ancestor must have been initialized with AccessibilityScrubberSetup.
 */
abstract class AbstractAccessibilityScrubber(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs) {
  private val scrubbedPiiDefaultContentDescription: String =
    context.resources.getString(R.string.accessibility_scrubber_default_content_description)

  /**
   * Keeps the visibility of this view in sync with the visibility of its children on every layout.
   */
  private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    setVisibility()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Fails at attach time, not at the first event, when no ancestor carries the setup tag.
    checkNotNull(Views.findInheritedTag(this, R.id.accessibility_scrubber_setup)) {
      "Expected an ancestor to have been initialized with AccessibilityScrubberSetup"
    }

    viewTreeObserver
      .addOnGlobalLayoutListener(onGlobalLayoutListener)
    // The visibility is also set right away, because the listener only fires on a later layout
    // pass.
    setVisibility()
  }

  override fun onDetachedFromWindow() {
    // Removed on detach so this view stops reacting to layouts of a tree it has left.
    viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    super.onDetachedFromWindow()
  }

  override fun onRequestSendAccessibilityEvent(
    child: View,
    event: AccessibilityEvent
  ): Boolean {
    // A null or blank description, such as "   ", falls back to the default string.
    val customeContentDescription = Strings.nullIfBlank(super.getContentDescription())
    val record = AccessibilityRecord.obtain()
    record.setSource(this)
    record.className = accessibilityRecordClassName
    record.contentDescription =
      customeContentDescription ?: scrubbedPiiDefaultContentDescription
    // The record is appended before the event goes up to the parent, so each enclosing scrubber
    // adds its own record in turn, innermost first.
    event.appendRecord(record)
    return super.onRequestSendAccessibilityEvent(child, event)
  }

  companion object {
    /**
     * Returns the first record of [event] whose class name equals [tagToMatchGroup], or null if
     * there is none.
     */
    fun getPiiRecord(
      event: AccessibilityEvent,
      tagToMatchGroup: String
    ): AccessibilityRecord? {
      // Records are scanned in append order, so the match is the innermost scrubber with this
      // class name. A null class name compares as "".
      for (i in 0 until event.recordCount) {
        val a11yRecord = event.getRecord(i)
        if (Strings.valueOrEmpty(a11yRecord.className) == (tagToMatchGroup)) return a11yRecord
      }
      return null
    }

    /**
     * Submits a copy of [event] that carries [record] and takes its content description from it.
     */
    fun sendPiiScrubbedEvent(
      view: View,
      event: AccessibilityEvent,
      record: AccessibilityRecord
    ) {
      val wrappedEvent = AccessibilityEvent.obtain(event.eventType)
      wrappedEvent.className = event.className
      wrappedEvent.packageName = event.packageName
      wrappedEvent.isEnabled = event.isEnabled
      wrappedEvent.appendRecord(record)

      // Only the record's description is carried over. The text and content description of the
      // original event are not copied.
      wrappedEvent.contentDescription = record.contentDescription
      wrappedEvent.action = event.action
      Accessibility.submitAccessibilityEvent(view.context, wrappedEvent)
    }
  }

  /**
   * @return the class name set on the accessibility records emitted by this scrubber
   */
  abstract val accessibilityRecordClassName: String

  // Visible if any child is visible or invisible, gone otherwise.
  private fun setVisibility() {
    // With no children, or only gone ones, this view is gone too. An invisible child still counts
    // as visible.
    var childVisibility = GONE
    for (i in 0 until childCount) {
      val visibility = getChildAt(i).visibility
      if (visibility == VISIBLE || visibility == INVISIBLE) {
        childVisibility = VISIBLE
        break
      }
    }
    visibility = childVisibility
  }

  fun setContentDescription(@StringRes resId: Int) {
    setContentDescription(context.resources.getText(resId))
  }
}
