package com.squareup.qrpushpayments.state

import com.squareup.qrpushpayments.DigitalWallet

/**
 * The buyer of a QR push payment, as identified by scanning the buyer's code.
 */
sealed class PushPaymentBuyer {
  /** A Cash App buyer, known by their cashtag. */
  data class CashAppBuyer(val cashTag: String) : PushPaymentBuyer()

  /** A buyer of one of the wallets a multi-wallet QR code takes. */
  data class MultiQrCodeBuyer(val wallet: DigitalWallet) : PushPaymentBuyer()
}
