package com.squareup.sdk.mobilepayments.firstparty.payment

import com.squareup.util.ComparableByteArray

/** What the reader's value-added service (a loyalty pass) did: sent the merchant's pass, or read the buyer's data. */
sealed class ReaderVasResponse {
  data object ReaderVasResponsePassSentToBuyer : ReaderVasResponse()

  data class ReaderVasResponseReceivedDataFromBuyer(val buyerLoyaltyData: ComparableByteArray) : ReaderVasResponse()
}
