package com.squareup.sdk.mobilepayments.firstparty.payment

import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.ManualEntryMethod
import com.squareup.sdk.mobilepayments.payment.AdditionalPaymentMethod

object AdditionalPaymentMethodConverter {
  /**
   * Converts an [InternalAlternatePaymentMethod] to an [AdditionalPaymentMethod.KeyedMethod].
   *
   * @param [enableTrigger] Controls whether or not calling the trigger of
   * the returned [AdditionalPaymentMethod.KeyedMethod] will invoke the `trigger` of the passed
   * [InternalAlternatePaymentMethod.ManualEntryMethod].
   *
   * ### Implementation details
   *
   * Currently, the only supported [InternalAlternatePaymentMethod] case type is
   * [InternalAlternatePaymentMethod.ManualEntryMethod].
   */
  fun InternalAlternatePaymentMethod.toApiMethod(enableTrigger: Boolean = true):
    AdditionalPaymentMethod.KeyedMethod? {
    // Only ManualEntryMethod has an API counterpart; every other subtype yields null, so callers
    // must drop nulls. With enableTrigger false the method is still listed, but selecting it runs
    // an empty lambda.
    return when (this) {
      is ManualEntryMethod ->
        AdditionalPaymentMethod.KeyedMethod(
            label = label,
            selectMethodTrigger = if (enableTrigger) trigger else { {} }
        )
      else -> null
    }
  }
}
