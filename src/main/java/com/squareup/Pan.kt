package com.squareup

/** A card's primary account number, or as much of it as is known (e.g. the last four digits). */
class Pan private constructor(val digits: String) {
  override fun equals(other: Any?) = other is Pan && other.digits == digits

  override fun hashCode() = digits.hashCode()

  /** Only the last four digits show. */
  override fun toString() = "Pan(**${digits.takeLast(4)})"

  companion object {
    @JvmStatic
    fun fromUnmaskedDigits(digits: String): Pan {
      require(digits.isNotEmpty() && digits.all { it.isDigit() }) { "Not a card number" }
      return Pan(digits)
    }
  }
}
