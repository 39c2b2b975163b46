/*
 * Holds a user's names, tokens, merchant key, locale and card processing eligibility.
 */
package com.squareup.sdk.mobilepayments.account.status

data class User(
  val eligible_for_square_card_processing: Boolean,
  val name: String,
  val merchant_token: String,
  val token: String,
  val subunit_name: String,
  val mcc: Int,
  val merchant_key: UserMerchantKey,
  val locale: SquareLocale,
)
