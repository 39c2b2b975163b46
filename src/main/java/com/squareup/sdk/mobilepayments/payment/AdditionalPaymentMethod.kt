package com.squareup.sdk.mobilepayments.payment

/** A payment method offered besides the card reader, of a given [type]. */
sealed class AdditionalPaymentMethod(val type: Type) {

  enum class Type {
    /** The card number is typed in. */
    KEYED
  }

  /**
   * Typing in the card number.
   *
   * @property label The string resource of the method's label.
   * @property selectMethodTrigger Starts the keyed entry.
   */
  class KeyedMethod(
    val label: Int,
    val selectMethodTrigger: () -> Unit
  ) : AdditionalPaymentMethod(Type.KEYED)
}
