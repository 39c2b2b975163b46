package com.squareup.qrpushpayments

/** The kinds of QR push payment the buyer can scan. */
enum class PushPaymentType {
  /** Cash App Pay. */
  CashApp,

  /** One code that several Japanese wallets (PayPay and others) accept. */
  MultiQrCode
}
