package com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing

import com.squareup.cdx.payment.TmnPaymentInteraction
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

  /** The buyer asked to pay the transaction with another card. */
  data class TryAnotherCard(val transactionId: String?) : EmoneyPaymentProcessingOutput()
}
