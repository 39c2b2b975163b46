package com.squareup.sdk.mobilepayments.payment

/**
 * @property mode How the buyer is prompted.
 * @property additionalPaymentMethods The payment methods offered besides the card reader.
 */
data class PromptParameters(
  val mode: PromptMode,
  val additionalPaymentMethods: List<AdditionalPaymentMethod.Type>
)
