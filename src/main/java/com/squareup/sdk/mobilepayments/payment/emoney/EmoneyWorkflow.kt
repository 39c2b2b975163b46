/*
 * Declares what an e-money request workflow is given and how it can end: the props pick a balance
 * check or a payment, each with the card brand, and the outputs are the end states
 * RealEmoneyWorkflow reports to its parent, mostly by mapping its child workflows' outputs.
 */
package com.squareup.sdk.mobilepayments.payment.emoney

import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentProposalResult
import com.squareup.workflow1.Workflow

/** An e-money (FeliCa) request on the reader: a balance check or a payment, as the engine runs it. */
interface EmoneyWorkflow : Workflow<EmoneyWorkflowProps, EmoneyWorkflowOutput, PaymentEngineRendering>

sealed class EmoneyWorkflowProps {
  /**
   * Turned into the reader's TMN brand id; only Suica, FeliCa, iD and QUICPay are accepted, and
   * other brands throw when the interaction is built.
   */
  abstract val brand: Card.Brand

  /**
   * A balance check sends the reader an amount of 0.
   */
  data class EmoneyCheckBalanceProps(
    val currencyCode: CurrencyCode,
    override val brand: Card.Brand
  ) : EmoneyWorkflowProps()

  /**
   * paymentProperties go to the server first to create the proposal; amount.amount is what the
   * reader is asked to charge.
   */
  data class EmoneyPaymentProcessingProps(
    val amount: Money,
    override val brand: Card.Brand,
    val paymentProperties: CreatePaymentProperties
  ) : EmoneyWorkflowProps()
}

/** How an e-money request ended. */
sealed class EmoneyWorkflowOutput {
  data object CheckBalanceComplete : EmoneyWorkflowOutput()

  data object CheckBalanceCancel : EmoneyWorkflowOutput()

  data class PaymentProcessingComplete(val payment: Payment.OnlinePayment, val remainingBalance: Money?) : EmoneyWorkflowOutput()

  /** The card was charged, but the server's payment was not read back: only its id is known. */
  data class PaymentProcessingCompleteWithoutDetails(
    val paymentId: String,
    val remainingBalance: Money?
  ) : EmoneyWorkflowOutput()

  data object PaymentProcessingReaderCancel : EmoneyWorkflowOutput()

  /**
   * Also reported when the buyer cancels a Miryo after a retryable error.
   */
  data class PaymentProcessingUserCanceledRetryableError(val reason: EmoneyRetryableErrorReason) : EmoneyWorkflowOutput()

  data class PaymentProcessingUserCanceledFatalError(val reason: EmoneyFatalErrorReason) : EmoneyWorkflowOutput()

  data class PaymentProcessingFailure(
    val failure: CreatePaymentProposalResult.PaymentProposalFailure
  ) : EmoneyWorkflowOutput()

  /** The reader could not take the FeliCa interaction. */
  sealed class PaymentInteractionError : EmoneyWorkflowOutput() {
    abstract val reason: NotReady

    /**
     * Reported when the reader is not ready for a tap before any proposal is created.
     */
    data class ErrorStartingTmnInteraction(override val reason: NotReady) : PaymentInteractionError()

    /**
     * Reported with NotConnected when the reader disconnects during the payment.
     */
    data class ReaderBecameUnavailableForTmn(override val reason: NotReady) : PaymentInteractionError()
  }
}
