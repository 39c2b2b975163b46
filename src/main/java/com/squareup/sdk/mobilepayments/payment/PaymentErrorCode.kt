package com.squareup.sdk.mobilepayments.payment

import com.squareup.sdk.mobilepayments.core.ErrorCode

/** Error codes for payment failures. */
enum class PaymentErrorCode : ErrorCode {
  /** The payment was canceled, by the buyer or the seller. */
  CANCELED,

  /** The device's clock does not match the server's. */
  DEVICE_CLOCK_SKEWED,

  /** Location services are turned off. */
  LOCATION_SERVICES_DISABLED,

  /** The SDK is not authorized. */
  NOT_AUTHORIZED,

  /** The payment timed out. */
  TIMEOUT,

  /** The payment failed with an error inside the SDK. */
  UNEXPECTED_ERROR,

  /** The payment API was used incorrectly, for example with invalid parameters. */
  USAGE_ERROR;

  override fun getName(): String = name

  override val isUsageError get() = this == USAGE_ERROR
}
