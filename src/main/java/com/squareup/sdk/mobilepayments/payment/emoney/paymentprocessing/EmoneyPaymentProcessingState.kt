package com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing

import com.squareup.cdx.payment.TmnPaymentInteractionEvent.Request.DisplayRequest
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason

/** Where an e-money payment on the reader stands; [balance] is the card's, once the reader told it. */
sealed class EmoneyPaymentProcessingState {
  data class PaymentIdle(val idleType: EmoneyIdleType) : EmoneyPaymentProcessingState() {
    enum class EmoneyIdleType { WaitingForTap, ReaderDisconnected }
  }

  data object CancelRequested : EmoneyPaymentProcessingState()

  data class ProcessingPayment(
    val tmnDisplayRequest: DisplayRequest?,
    val balance: Money?,
    val fromMiryo: Boolean
  ) : EmoneyPaymentProcessingState()

  data class WaitingForRetap(val errorReason: EmoneyRetryableErrorReason) : EmoneyPaymentProcessingState()

  /** The reader wrote the card; [payment] is the server's, once read back. */
  data class ReaderPaymentComplete(
    val serverId: String?,
    val fromMiryo: Boolean,
    val remainingBalance: Money?,
    val payment: Payment.OnlinePayment?
  ) : EmoneyPaymentProcessingState()

  /** The card write's result is unknown (Miryo): the card must be tapped again to learn it. */
  data class InMiryo(
    val balance: Money,
    val hasValidReaderConnected: Boolean,
    val shouldShowUnresolved: Boolean
  ) : EmoneyPaymentProcessingState()

  data class RetryableError(
    val errorMessage: EmoneyRetryableErrorReason,
    val balance: Money?,
    val transactionId: String?
  ) : EmoneyPaymentProcessingState()

  data class FatalError(val errorMessage: EmoneyFatalErrorReason, val balance: Money?) : EmoneyPaymentProcessingState()
}
