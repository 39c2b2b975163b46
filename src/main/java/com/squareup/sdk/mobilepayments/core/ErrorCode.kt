package com.squareup.sdk.mobilepayments.core

/**
 * The code of a failed SDK call. Each API area has its own enum of codes (for example
 * AuthorizeErrorCode), and USAGE_ERROR marks a mistake in how the SDK was called.
 */
interface ErrorCode {
  /** The code's name, for example NO_NETWORK. */
  fun getName(): String

  /** Whether the failure comes from an unintended or invalid use of the SDK. */
  val isUsageError: Boolean
}
