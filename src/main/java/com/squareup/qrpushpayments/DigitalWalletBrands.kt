package com.squareup.qrpushpayments

import com.squareup.sdk.mobilepayments.payment.WalletBrand

/** The push-payment wallet a payment's wallet brand names (they share their names). */
fun WalletBrand.toDigitalWallet(): DigitalWallet = DigitalWallet.valueOf(name)
