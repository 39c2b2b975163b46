package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.qrpushpayments.DigitalWallet
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import kotlinx.coroutines.flow.Flow

// This file shows part of the class PaymentEngineRendering. This part holds the QR payment
// detail variants and the retryable error and starting rendering states, with their data.
// Members used here but declared in other parts of the class:
//   abstract val alternateMethods: List<PaymentMethod>
//   abstract class PaymentMethod
sealed class PaymentEngineRendering {

  /**
   * retryHandler defaults to a no-op, so omitting it makes retry do nothing. Equality compares
   * handler references.
   */
  data class RetryableError(
    val reason: RetryableErrorReason,
    val cancelHandler: () -> Unit,
    val retryHandler: () -> Unit = {},
    override val alternateMethods: List<PaymentMethod>
  ) : PaymentEngineRendering()

  sealed interface QrPaymentDetails {
    data class CashApp(val cashTag: String) : QrPaymentDetails
    data class MultiQrCode(val wallet: DigitalWallet) : QrPaymentDetails
    // Unknown carries no payment data to display.
    data object Unknown : QrPaymentDetails
  }

  /**
   * cardEntryMethods is a Flow, so the offered entry methods can change while this rendering stays
   * current.
   */
  data class Starting(
    val cancelHandler: () -> Unit,
    val restartNfcHandler: () -> Unit,
    val cardEntryMethods: Flow<Set<CardEntryMethod>>,
    override val alternateMethods: List<PaymentMethod>
  ) : PaymentEngineRendering()
}
