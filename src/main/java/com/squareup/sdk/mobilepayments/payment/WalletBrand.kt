package com.squareup.sdk.mobilepayments.payment

/** The digital wallet a wallet payment was made with. */
enum class WalletBrand {
  AlipayPlus,
  AuPay,
  CashApp,
  DBarai,
  MerPay,
  PayPay,
  RakutenPay,
  WechatPay
}
