package com.squareup.sdk.mobilepayments.authorization

import com.squareup.sdk.mobilepayments.core.ErrorCode

/** Error codes for authorization failures. */
enum class AuthorizeErrorCode : ErrorCode {
    /** Authorization failed because no network is available. */
    NO_NETWORK,

    /**
     * Indicates a usage error. This indicates this error was due to an unintended
     * or invalid use of the SDK.
     */
    USAGE_ERROR;

    /**
     * Returns the enum constant name, so the code reads as NO_NETWORK or USAGE_ERROR.
     */
    override fun getName(): String = name

    // Only USAGE_ERROR counts as a usage error.
    override val isUsageError get() = this == USAGE_ERROR
}
