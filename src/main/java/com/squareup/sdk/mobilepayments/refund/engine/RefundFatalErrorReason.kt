package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.container.Loggable

/** Why a refund stopped for good. */
sealed class RefundFatalErrorReason : Loggable {
  /** The server refused the refund (declined, not refundable, already pending, no permission...). */
  data object Declined : RefundFatalErrorReason()

  /** The request was not valid. */
  data object InvalidRequestError : RefundFatalErrorReason()

  /** The SDK could not make sense of the server's answer. */
  data object SdkInternalError : RefundFatalErrorReason()

  /** The server would not give the key that EBT PINs are encrypted with. */
  data object EbtKeyFetchServerDenied : RefundFatalErrorReason()

  /** Fetching the EBT key failed too many times. */
  data object EbtMaxKeyFetchServerErrors : RefundFatalErrorReason()

  /** The EBT card could not be swiped in the attempts allowed. */
  data object EbtMaxSwipeFailures : RefundFatalErrorReason()

  /** The EBT card was dipped or tapped; it must be swiped. */
  data object IllegalEbtCardEntry : RefundFatalErrorReason()

  override fun toLogString(): String = this::class.java.simpleName
}
