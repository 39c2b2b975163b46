package com.squareup.sdk.mobilepayments.settings

import androidx.annotation.StringRes
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.core.MobilePaymentsSdkFailureResult

/**
 * Failure results for the settings APIs.
 */
sealed class SettingsFailureResult(
  code: SettingsErrorCode,
  @StringRes errorMessageResourceId: Int = -1,
  @StringRes debugMessageResourceId: Int,
  errors: List<ErrorDetails> = emptyList()
) : MobilePaymentsSdkFailureResult<SettingsErrorCode>(
  code,
  errorMessageResourceId,
  debugMessageResourceId,
  errors
) {

  /**
   * A [SettingsFailureResult] that is returned when the usage of the SDK
   * was incorrect. For example [SettingsAlreadyOpen].
   *
   * @param debugMessageResourceId string resource id that contains the debug message.
   */
  sealed class UsageError(@StringRes private val debugMessageResourceId: Int) :
    SettingsFailureResult(
      code = SettingsErrorCode.USAGE_ERROR,
      debugMessageResourceId = debugMessageResourceId,
    ) {

    /**
     * The Settings UI is already open.
     */
    data object SettingsAlreadyOpen :
      UsageError(debugMessageResourceId = R.string.mpsdk_settings_already_open_debug_message)
  }
}
