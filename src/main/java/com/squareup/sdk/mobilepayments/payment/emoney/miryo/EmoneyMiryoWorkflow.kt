package com.squareup.sdk.mobilepayments.payment.emoney.miryo

import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.DisplayRequest
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.workflow1.Workflow

/**
 * Resolves a card write whose result is unknown (Miryo): the buyer taps the card again and the
 * reader tells whether the money moved.
 */
internal interface EmoneyMiryoWorkflow : Workflow<EmoneyMiryoProps, EmoneyMiryoOutput, PaymentEngineRendering>

/**
 * [previousBalance] is the card's balance before the write; [shouldShowUnresolved] asks for the
 * unresolved screen; [hasValidReaderConnected] whether a reader that can finish the Miryo is there.
 */
internal data class EmoneyMiryoProps(
  val brand: Card.Brand,
  val previousBalance: Money,
  val shouldShowUnresolved: Boolean,
  val hasValidReaderConnected: Boolean,
  val tmnPaymentInteraction: TmnPaymentInteraction,
)

internal sealed class EmoneyMiryoState {
  /** [isFirstMiryo]: no Miryo was tried yet, so the buyer may only start one, not cancel. */
  data class Unresolved(val isFirstMiryo: Boolean) : EmoneyMiryoState()

  data object WaitingForTap : EmoneyMiryoState()

  data object CheckingResult : EmoneyMiryoState()

  data object CheckingBalance : EmoneyMiryoState()
}

internal sealed class EmoneyMiryoOutput {
  /** The buyer asked the reader to start the Miryo. */
  data object StartMiryo : EmoneyMiryoOutput()

  /** The reader found that the money moved; [event] carries the balance. */
  data class MiryoResultSuccess(val event: DisplayRequest) : EmoneyMiryoOutput()

  /** The reader found that the money did not move. */
  data class MiryoResultFailure(val event: DisplayRequest) : EmoneyMiryoOutput()

  data class CancelAfterFatalError(val reason: EmoneyFatalErrorReason) : EmoneyMiryoOutput()

  data class CancelMiryoAfterRetryableError(val reason: EmoneyRetryableErrorReason) : EmoneyMiryoOutput()
}
