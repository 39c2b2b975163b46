package com.squareup.accessibility

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings
import com.squareup.sdk.mobilepayments.builder.R
import javax.inject.Inject

/**
 * Set up on a root view, it replaces every accessibility event that rises from below with a PII
 * record (added by a scrubber or a [PiiAccessibilityDelegate]) by a copy that says only what the
 * record says.
 */
class RealAccessibilityScrubberSetup @Inject constructor(
  override val crmPiiAccessibilitySettings: CrmPiiAccessibilitySettings
) : PiiScrubbingAccessibilityDelegateProvider, AccessibilityScrubberSetup {
  override val accessibilityScrubberClassName: String = SCRUBBED_CLASS_NAME

  override fun setUp(root: ViewGroup) {
    root.setTag(R.id.accessibility_scrubber_setup, this)
    root.accessibilityDelegate = object : View.AccessibilityDelegate() {
      override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        val record = AbstractAccessibilityScrubber.getPiiRecord(event, accessibilityScrubberClassName)
          ?: return super.onRequestSendAccessibilityEvent(host, child, event)
        AbstractAccessibilityScrubber.sendPiiScrubbedEvent(host, event, record)
        return false
      }
    }
  }

  /** Sets up [root], the root view a container hands over. */
  fun takeView(root: ViewGroup) = setUp(root)

  companion object {
    /** The class name of the records that stand for scrubbed PII. */
    const val SCRUBBED_CLASS_NAME = "com.squareup.accessibility.ScrubbedPii"
  }
}
