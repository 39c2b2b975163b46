package com.squareup.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object Accessibility {
  /** Hands [event] to the screen reader, when one is on. */
  fun submitAccessibilityEvent(context: Context, event: AccessibilityEvent) {
    val manager = context.getSystemService(AccessibilityManager::class.java) ?: return
    if (manager.isEnabled) manager.sendAccessibilityEvent(event)
  }
}
