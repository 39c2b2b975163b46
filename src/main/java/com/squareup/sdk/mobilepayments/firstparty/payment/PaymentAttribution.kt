package com.squareup.sdk.mobilepayments.firstparty.payment

/**
 * Who a payment's revenue is associated with: the tags sent with it (a first-party point of sale
 * tags its payments `REGISTER_POS`).
 */
data class PaymentAttribution(
  val revenueAssociationTags: List<String> = emptyList(),
  /** The Terminal checkout the payment is taken for, if any (such a payment has no reader timeout). */
  val terminalCheckoutId: String? = null
)
