package com.squareup.sdk.mobilepayments.account.status

/**
 * Offers a pre-defined list of numeric features, each with a [NumericFeature.description] and a
 * [NumericFeature.defaultValue] to fall back on when no other value is available.
 */
interface NumericFeatures {
  fun latest(feature: NumericFeature): Long

  enum class NumericFeature(val description: String, val defaultValue: Long) {
    OFFLINE_PAYMENT_AMOUNT_LIMIT(
      description = "Defines the maximum amount allowed for a single offline payment in ReaderSDK2.",
      defaultValue = DEFAULT_OFFLINE_PAYMENT_AMOUNT_LIMIT,
    ),
    OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT(
      description = "Defines the maximum cumulative amount of offline payments stored per device.",
      defaultValue = DEFAULT_OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT,
    ),
  }

  companion object {
    /**
     * 1_000 * 100 evaluates to 100_000. Both defaults carry the same * 100 factor.
     */
    const val DEFAULT_OFFLINE_PAYMENT_AMOUNT_LIMIT: Long = 1_000 * 100
    /**
     * This evaluates to 5_000_000, so the stored-total default is fifty times the single-payment
     * default.
     */
    const val DEFAULT_OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT: Long = 50_000 * 100
  }
}
