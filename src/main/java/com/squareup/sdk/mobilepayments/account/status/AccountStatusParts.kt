package com.squareup.sdk.mobilepayments.account.status

/**
 * The merchant's location as the account status gives it, with the merchant key that card data
 * entered by hand is encrypted for.
 */
data class MerchantLocationInfo(
  val timezoneOffset: Int,
  val currencyCode: String,
  val currencySymbol: String,
  val countryCode: String,
  val timeZone: String,
  val merchantKey: MerchantKey?,
) {
  data class MerchantKey(
    val masterKeyId: Int,
    val timestamp: String,
    val key: String,
  )
}

/** The gift card number prefixes (BINs) and track 1 patterns the account accepts. */
data class GiftCardsStatusInfo(
  val bins: List<String>,
  val track1Data: List<String>,
)

/** Whether the account may take card payments, and in which currency. */
data class TransactionLimits(
  val eligibleForSquareCardProcessing: Boolean,
  val currencyCode: String,
)

/** The location's payment preferences. */
data class AccountPreferences(val signatureSkipEnabled: Boolean)

/** The merchant's country, by its ISO code. */
data class MerchantCountry(val code: String)
