package com.squareup.sdk.mobilepayments.payment.emoney.checkbalance

import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyFatalError.EmoneyFatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.EmoneyRetryableError.EmoneyRetryableErrorReason
import com.squareup.workflow1.Workflow

/** Reads an e-money card's balance through the reader's FeliCa (TMN) interaction. */
interface EmoneyCheckBalanceWorkflow :
  Workflow<EmoneyCheckBalanceInput, EmoneyCheckBalanceOutput, PaymentEngineRendering>

/** The card brand asked for, the currency the balance is in, and the running TMN interaction. */
data class EmoneyCheckBalanceInput(
  val brand: Card.Brand,
  val currencyCode: CurrencyCode,
  val tmnPaymentInteraction: TmnPaymentInteraction,
)

sealed class EmoneyCheckBalanceState {
  data object WaitingForTapBalance : EmoneyCheckBalanceState()

  data class WaitingForRetap(val errorReason: EmoneyRetryableErrorReason) : EmoneyCheckBalanceState()

  sealed class CheckingBalance : EmoneyCheckBalanceState() {
    /** The card is being read; neither the e-money center nor the reader has answered yet. */
    data object NoAuthOrReaderResponse : CheckingBalance()
  }

  data class CheckBalanceComplete(val balance: Money) : EmoneyCheckBalanceState()

  data class CheckBalanceRetryableError(val errorReason: EmoneyRetryableErrorReason) : EmoneyCheckBalanceState()

  data class CheckBalanceFatalError(val errorReason: EmoneyFatalErrorReason) : EmoneyCheckBalanceState()

  data object ReaderDisconnected : EmoneyCheckBalanceState()
}

sealed class EmoneyCheckBalanceOutput {
  data object Complete : EmoneyCheckBalanceOutput()

  data object Canceled : EmoneyCheckBalanceOutput()

  /** The buyer asked to try again after a retryable error: the parent starts a new check. */
  data object RestartRequested : EmoneyCheckBalanceOutput()
}
