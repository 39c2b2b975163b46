package com.squareup.sdk.mobilepayments.settings

import android.content.Context
import com.squareup.container.inversion.MarketStackScreen
import kotlinx.coroutines.flow.Flow

/** Runs the one settings workflow that may be shown at a time. */
interface SettingsWorkflowRunner {
  /** The renderings of the settings workflow that is running. */
  val renderings: Flow<MarketStackScreen<MobileSettingsSdkScreen, *>>

  val isSettingsWorkflowRunning: Boolean

  /**
   * Starts the settings workflow and shows its activity; [onResult] gets its output. Throws
   * [IllegalStateException] while one is already running.
   */
  fun showSettings(context: Context, onResult: (SettingsOutput) -> Unit)
}
