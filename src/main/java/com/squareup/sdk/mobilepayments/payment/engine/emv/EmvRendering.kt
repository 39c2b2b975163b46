/*
 * Models the screens an EMV card payment can show as a closed set of immutable states. Each state
 * holds the data to draw plus lambdas the UI calls to send input back, such as a chosen index, a
 * PIN digit or a retry.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreader.CardInfo
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason

sealed class EmvRendering {

  data class Starting(
    val canceledReason: PaymentEngineOutput.Result.Canceled.CanceledReason,
    val restartNfcHandler: () -> Unit = {}
  ) : EmvRendering()

  /**
   * The handler takes a position in options, so with two account types, index 1 selects the
   * second.
   */
  data class AccountSelectionInProgress(
    val options: List<PaymentEngineRendering.AccountSelectionInProgress.AccountType>,
    val selectionHandler: (index: Int) -> Unit
  ) : EmvRendering()

  data class ApplicationSelectionInProgress(
    val options: List<String>,
    val selectionHandler: (index: Int) -> Unit
  ) : EmvRendering()

  data class TapToPayAnimating(
    val onAnimationComplete: () -> Unit
  ) : EmvRendering()

  /**
   * cardInfo is nullable, so this screen must draw without card details.
   */
  data class PinEntryInProgress(
    val cardInfo: CardInfo?,
    val clearHandler: () -> Unit,
    val digitHandler: (index: Int) -> Unit,
    val submitHandler: () -> Unit,
    val finalPinAttempt: Boolean
  ) : EmvRendering()

  data class Processing(
    val reason: PaymentEngineRendering.Processing.ProcessingReason
  ) : EmvRendering()

  /**
   * retryHandler defaults to a no-op, so a caller that omits it gets a retry action that does
   * nothing.
   */
  data class RetryableError(
    val reason: RetryableErrorReason,
    val canceledReason: PaymentEngineOutput.Result.Canceled.CanceledReason,
    val retryHandler: () -> Unit = {}
  ) : EmvRendering()
}
