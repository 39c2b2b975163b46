package com.squareup.sdk.mobilepayments.firstparty.payment

/** Whether a payment also offers the buyer a loyalty pass (VAS) on the reader. */
sealed class LoyaltyPassInfo {
  data object NoLoyaltyPass : LoyaltyPassInfo()

  /** The pass at [passUrl], with the merchant's loyalty id the reader sends with it. */
  data class VasLoyaltyPassInfo(
    val passUrl: String,
    val merchantLoyaltyId: MerchantLoyaltyId
  ) : LoyaltyPassInfo()

  /** The merchant's loyalty id, as bytes. */
  class MerchantLoyaltyId(val byteArray: ByteArray)
}
