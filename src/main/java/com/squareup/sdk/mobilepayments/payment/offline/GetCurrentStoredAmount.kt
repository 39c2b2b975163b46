package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.common.CurrencyCode

/**
 * A row of getCurrentStoredAmount: the total of a location's payments still stored on the device
 * (not uploaded yet), in their currency. [amount] is the SUM, null when no payment is stored.
 */
data class GetCurrentStoredAmount(
  val location_id: String,
  val currency_code: CurrencyCode,
  val amount: Long?
)
