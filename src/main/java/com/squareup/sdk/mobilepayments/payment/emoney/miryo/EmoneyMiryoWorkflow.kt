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
 * [balance] is the card's balance before the write; [paymentAmount] what the payment asks;
 * [shouldShowUnresolved] asks for the unresolved screen; [hasValidReaderConnected] whether a reader
 * that can finish the Miryo is there.
 */
internal data class EmoneyMiryoProps(
  val brand: Card.Brand,
  val balance: Money,
  val shouldShowUnresolved: Boolean,
  val hasValidReaderConnected: Boolean,
  val tmnPaymentInteraction: TmnPaymentInteraction,
  val paymentAmount: Money,
) {
  /** The card's balance before the write, as the Miryo workflow reads it. */
  val previousBalance: Money get() = balance
}

internal sealed class EmoneyMiryoState {
  /** [isFirstMiryo]: no Miryo was tried yet, so the buyer may only start one, not cancel. */
  data class Unresolved(val isFirstMiryo: Boolean) : EmoneyMiryoState()

  data object WaitingForTap : EmoneyMiryoState()

  data object CheckingResult : EmoneyMiryoState()

  data object CheckingBalance : EmoneyMiryoState()
}

internal sealed class EmoneyMiryoOutput {
  /** The buyer asked the reader to start the Miryo. */
  data object StartMiryoOnReader : EmoneyMiryoOutput()

  /** The reader found that the money moved; [tmnDisplayRequest] carries the balance. */
  data class MoneyMoved(val tmnDisplayRequest: DisplayRequest) : EmoneyMiryoOutput()

  /** The reader found that the money did not move; [tmnDisplayRequest] carries the balance. */
  data class NoMoneyMoved(val tmnDisplayRequest: DisplayRequest) : EmoneyMiryoOutput()

  /** The Miryo starts over on the reader (the Miryo workflow itself never asks for it). */
  data object Restart : EmoneyMiryoOutput()

  /** The buyer left the Miryo (the Miryo workflow itself never asks for it). */
  data object Cancel : EmoneyMiryoOutput()

  data class CancelMiryoAfterFatalError(val reason: EmoneyFatalErrorReason) : EmoneyMiryoOutput()

  data class CancelMiryoAfterRetryableError(val reason: EmoneyRetryableErrorReason) : EmoneyMiryoOutput()

  /** The names the Miryo workflow gives these outputs. */
  companion object {
    val StartMiryo: StartMiryoOnReader get() = StartMiryoOnReader

    fun MiryoResultSuccess(event: DisplayRequest): MoneyMoved = MoneyMoved(event)

    fun MiryoResultFailure(event: DisplayRequest): NoMoneyMoved = NoMoneyMoved(event)

    fun CancelAfterFatalError(reason: EmoneyFatalErrorReason): CancelMiryoAfterFatalError =
      CancelMiryoAfterFatalError(reason)
  }
}
