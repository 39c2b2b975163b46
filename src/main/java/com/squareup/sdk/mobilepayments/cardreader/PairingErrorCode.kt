package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.sdk.mobilepayments.core.ErrorCode

/** Error codes for pairing failures. */
enum class PairingErrorCode : ErrorCode {
  /** The SDK is not authorized. */
  NOT_AUTHORIZED,

  /** No reader was found in time. */
  TIMEOUT,

  /** The pairing API was used incorrectly, for example without the location permission. */
  USAGE_ERROR;

  override fun getName(): String = name

  override val isUsageError get() = this == USAGE_ERROR
}
