package com.squareup.sdk.mobilepayments.settings

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * An action event to be used for firing `Settings Render` flow actions
 */
sealed class SettingsWorkflowActionEvent(value: EventValue) : BaseMobilePaymentsSdkActionEvent(
  value
) {
  /**
   * Values to be used for firing `Settings Render` actions
   */
  enum class SettingsWorkflowActionEventValue(private val value: String) : EventValue {
    /**
     * The string returned by value() is the event name, so changing it renames the logged event.
     */
    SETTINGS_WORKFLOW_RENDER("Settings Render");

    override fun value(): String {
      return value
    }
  }

  /**
   * Every render event shares one event value and differs only by state.
   */
  data class SettingsWorkflowRenderEvent(val state: String) : SettingsWorkflowActionEvent(
    SettingsWorkflowActionEventValue.SETTINGS_WORKFLOW_RENDER
  )
}
