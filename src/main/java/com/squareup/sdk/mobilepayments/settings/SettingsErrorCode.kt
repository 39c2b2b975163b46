package com.squareup.sdk.mobilepayments.settings

import com.squareup.sdk.mobilepayments.core.ErrorCode

/** Error codes for settings failures. */
enum class SettingsErrorCode : ErrorCode {
  /** The settings API was used incorrectly, for example while the settings screen is open. */
  USAGE_ERROR;

  override fun getName(): String = name

  override val isUsageError get() = this == USAGE_ERROR
}
