package com.squareup.sdk.mobilepayments.payment

/**
 * The details of a digital wallet payment.
 *
 * @property walletBrand The wallet used, if known.
 * @property buyerId The buyer's id at the wallet, if given.
 */
data class DigitalWalletDetails(
  val walletBrand: WalletBrand?,
  val buyerId: String?
)
