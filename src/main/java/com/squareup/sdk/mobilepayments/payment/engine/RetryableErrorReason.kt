package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.container.Loggable
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters.FallbackType

/** Why a payment stopped in a state the buyer can retry from: the network, or the card reader. */
sealed class RetryableErrorReason : Loggable {
  override fun toLogString(): String = this::class.java.simpleName

  /** The server could not be reached, or failed. */
  sealed class RetryableNetworkErrorReason : RetryableErrorReason() {
    data object NetworkError : RetryableNetworkErrorReason()

    data object ServerError : RetryableNetworkErrorReason()
  }

  /** The reader asks the buyer to do something else with the card. */
  sealed class RetryableReaderErrorReason : RetryableErrorReason() {
    data object CardLeftInReaderRequestReinsertion : RetryableReaderErrorReason()
    data object CardRemovedBeforeAuth : RetryableReaderErrorReason()
    data object ContactlessLimitExceededInsert : RetryableReaderErrorReason()
    data object ContactlessLimitExceededTryAgain : RetryableReaderErrorReason()
    data object ContactlessOnlyOneCard : RetryableReaderErrorReason()
    data object ContactlessPresentAnotherCard : RetryableReaderErrorReason()
    data object ContactlessPresentCardAgain : RetryableReaderErrorReason()
    data object ContactlessRequestInsertion : RetryableReaderErrorReason()
    data object ContactlessSeePhoneForInstructions : RetryableReaderErrorReason()
    data object ContactlessUnlockPhone : RetryableReaderErrorReason()
    data object EmbeddedCardReaderLimitExceeded : RetryableReaderErrorReason()

    /** The swipe could not be read; [fallbackType] says whether it stood in for the chip. */
    data class FailedSwipe(val fallbackType: FallbackType) : RetryableReaderErrorReason()
    data object InsertionRequired : RetryableReaderErrorReason()
    data object RequestFallbackSwipeScheme : RetryableReaderErrorReason()
    data object RequestFallbackSwipeTechnical : RetryableReaderErrorReason()
    data object RequestReinsertion : RetryableReaderErrorReason()
    data object RequestTapFromInsert : RetryableReaderErrorReason()
  }
}
