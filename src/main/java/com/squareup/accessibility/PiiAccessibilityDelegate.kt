package com.squareup.accessibility

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityRecord

import androidx.core.view.AccessibilityDelegateCompat

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.util.Views

import logcat.LogPriority
import logcat.logcat

/**
 * Accessibility delegate that wraps the content description of its host in a record carrying the
 * scrubber class name of [provider]. The host has to have an ancestor initialized with
 * AccessibilityScrubberSetup.
 *
 * @param isForCustomersPii If true, nothing is scrubbed while PII accessibility is enabled.
 * Otherwise, the data is always scrubbed.
 */
class PiiAccessibilityDelegate(
  private val isForCustomersPii: Boolean,
  private val provider: PiiScrubbingAccessibilityDelegateProvider,
) : AccessibilityDelegateCompat() {

  override fun onPopulateAccessibilityEvent(
    host: View,
    event: AccessibilityEvent
  ) {
    // Customer PII is left unscrubbed only while PII accessibility is enabled. Any other data is
    // always scrubbed.
    if (!isForCustomersPii || !provider.crmPiiAccessibilitySettings.isPiiAccessibilityEnabled) {
      // A missing setup is only logged at debug level here, whereas the scrubber throws on attach.
      checkForAccessibilityScrubberSetup(host)
      val record = AccessibilityRecord.obtain()
      record.setSource(host)
      record.className = provider.accessibilityScrubberClassName
      record.contentDescription = host.contentDescription
      event.appendRecord(record)
    }
    // Called after the record is appended, so the default handling sees the event with it.
    super.onPopulateAccessibilityEvent(host, event)
  }

  private fun checkForAccessibilityScrubberSetup(view: View) {
    if (Views.findInheritedTag(view, R.id.accessibility_scrubber_setup) == null) {
      // Builds one line per view from the root down to the host. Depth 0 is a no-break space and
      // the root. Depth 2 is a no-break space, one space, a corner mark and the view.
      val viewHierarchyDump = buildString {
        var hierarchyIndentation = 0
        generateSequence(view, { it.parent as? View })
          .toList()
          .asReversed()
          .forEach {
            if (hierarchyIndentation != 0) appendLine()
            append('\u00A0')
            repeat(hierarchyIndentation - 1) { append(' ') }
            if (hierarchyIndentation != 0) append('\u2570')
            append(it)
            hierarchyIndentation++
          }
      }
      logcat(LogPriority.DEBUG) {
        "Expected an ancestor of $view to have been initialized with AccessibilityScrubberSetup. \nHierarchy dump: $viewHierarchyDump"
      }
    }
  }
}
