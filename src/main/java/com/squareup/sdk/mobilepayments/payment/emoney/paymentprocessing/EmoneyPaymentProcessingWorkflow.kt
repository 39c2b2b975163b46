package com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing

import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.DisplayRequest
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.workflow1.Workflow

/** Takes an e-money payment of a payment proposal through the reader's running TMN interaction. */
interface EmoneyPaymentProcessingWorkflow :
  Workflow<EmoneyPaymentProcessingInput, EmoneyPaymentProcessingOutput, PaymentEngineRendering>

/** The card brand, the amount, the server's proposal the payment completes, and the running TMN interaction. */
data class EmoneyPaymentProcessingInput(
  val brand: Card.Brand,
  val money: Money,
  val proposalId: String,
  val tmnPaymentInteraction: TmnPaymentInteraction,
)

/** How the payment on the reader ended. */
sealed class EmoneyPaymentProcessingOutput {
  data class Complete(val payment: Payment.OnlinePayment, val remainingBalance: Money?) : EmoneyPaymentProcessingOutput()

  /** The card was charged, but the server's payment was not read back: only its id is known. */
  data class CompleteWithoutPaymentDetails(val paymentId: String, val remainingBalance: Money?) :
    EmoneyPaymentProcessingOutput()

  data object ReaderCancel : EmoneyPaymentProcessingOutput()

  data class ReaderCancelMiryoAfterRetryableError(val reason: EmoneyRetryableErrorReason) : EmoneyPaymentProcessingOutput()

  data class ReaderCancelMiryoAfterFatalError(val reason: EmoneyFatalErrorReason) : EmoneyPaymentProcessingOutput()

  data object ReaderDisconnected : EmoneyPaymentProcessingOutput()

  /** The buyer left a retryable error. */
  data class RetryableError(val errorMessage: EmoneyRetryableErrorReason) : EmoneyPaymentProcessingOutput()

  /** The buyer left a fatal error. */
  data class FatalError(val errorMessage: EmoneyFatalErrorReason) : EmoneyPaymentProcessingOutput()

  /** The buyer asked to pay the transaction ([transactionId], when the reader named it) with another card. */
  data class TryAnotherCard(val transactionId: String?) : EmoneyPaymentProcessingOutput()
}

/** Where the payment on the reader stands. */
internal sealed class EmoneyPaymentProcessingState {
  /** Nothing runs on the reader: it waits for a tap, or it went away. */
  data class PaymentIdle(val idleType: EmoneyIdleType) : EmoneyPaymentProcessingState() {
    enum class EmoneyIdleType { WaitingForTap, ReaderDisconnected }
  }

  /** The reader is asked to stop the interaction. */
  data object CancelRequested : EmoneyPaymentProcessingState()

  /** The reader asks for the card again, for [errorReason]. */
  data class WaitingForRetap(val errorReason: EmoneyRetryableErrorReason) : EmoneyPaymentProcessingState()

  /** The card was read; [tmnDisplayRequest] is the reader's last message, if any. */
  data class ProcessingPayment(
    val tmnDisplayRequest: DisplayRequest?,
    val balance: Money?,
    val fromMiryo: Boolean,
  ) : EmoneyPaymentProcessingState()

  /**
   * The reader charged the card; [payment] is the server's payment once read back by [serverId]
   * (after [networkAttempts] lookups).
   */
  data class ReaderPaymentComplete(
    val serverId: String?,
    val fromMiryo: Boolean,
    val remainingBalance: Money?,
    val payment: Payment.OnlinePayment?,
    val networkAttempts: Int = 0,
  ) : EmoneyPaymentProcessingState()

  data class RetryableError(
    val errorMessage: EmoneyRetryableErrorReason,
    val balance: Money?,
    val transactionId: String?,
  ) : EmoneyPaymentProcessingState()

  data class FatalError(val errorMessage: EmoneyFatalErrorReason, val balance: Money?) : EmoneyPaymentProcessingState()

  /** The card's write ended unknown: the Miryo resolves it, from the card's [balance] before it. */
  data class InMiryo(
    val balance: Money,
    val hasValidReaderConnected: Boolean,
    val shouldShowUnresolved: Boolean,
  ) : EmoneyPaymentProcessingState()

  /** The state as the analytics' transition events name it. */
  fun toLogString(): String = toString()
}
