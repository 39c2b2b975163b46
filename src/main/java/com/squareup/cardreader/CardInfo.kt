/*
 * Converts expiration month and year integers into zero-padded two-digit strings, or null when out
 * of range.
 */
package com.squareup.cardreader

internal fun Int.parseExpirationMM(): String? {
  // For example, 4 becomes "04", while 0 and 13 both give null.
  return when (this) {
    in 1 until 13 -> this.toString().padStart(2, '0')
    else -> null
  }
}

internal fun Int.parseExpirationYY(): String? {
  return when (this) {
    in 0 until 100 -> this.toString().padStart(2, '0')
    else -> null
  }
}
