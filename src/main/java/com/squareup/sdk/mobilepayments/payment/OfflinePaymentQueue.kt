package com.squareup.sdk.mobilepayments.payment

import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.ErrorCode
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment

/** The payments taken offline at the authorized location, as the app sees them. */
interface OfflinePaymentQueue {
  /** The location's stored payments, whatever their status. */
  fun getPayments(callback: Callback<Result<List<OfflinePayment>, OfflinePaymentQueueErrorCode>>)

  /** The total of the location's payments not uploaded yet. */
  fun getTotalStoredPaymentAmount(callback: Callback<Result<Money, OfflinePaymentQueueErrorCode>>)

  enum class OfflinePaymentQueueErrorCode : ErrorCode {
    /** The SDK is not authorized for a location. */
    NOT_AUTHORIZED,

    /** The device's store could not be read. */
    UNEXPECTED_ERROR;

    override fun getName(): String = name

    override val isUsageError: Boolean get() = false
  }
}
