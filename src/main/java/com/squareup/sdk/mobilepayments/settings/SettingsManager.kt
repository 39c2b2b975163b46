package com.squareup.sdk.mobilepayments.settings

import com.squareup.sdk.mobilepayments.core.Result

/** Shows the SDK's settings screen (readers, pairing). */
interface SettingsManager {
  /**
   * Shows the settings screen. [callback] runs when it closes, or with a failure if it could not be
   * shown (for example when it is already open).
   */
  fun showSettings(callback: (Result<Unit, SettingsErrorCode>) -> Unit)
}
