/*
 * Converts cursor positions between the digit-only text and the formatted string held in a shared
 * reference, whose element can be replaced after this mapping is built. Digits in the formatted
 * string are matched in order, and each character that does not match counts as inserted
 * formatting.
 */
package com.squareup.ui.market.components.phonenumber

import androidx.compose.ui.text.input.OffsetMapping
import kotlin.jvm.internal.Ref

/**
 * Maps cursor offsets between the plain digits and the formatted phone number.
 */
internal class MarketPhoneNumberOffsetMapping(
  private val plainTextOnlyDigits: String,
  private val latestFormattedString: Ref.ObjectRef<String>
) : OffsetMapping {
  override fun originalToTransformed(offset: Int): Int {
    if (plainTextOnlyDigits.isNullOrEmpty()) return 0

    var digitsCount = 0
    var insertedCharsCount = 0
    // E.g. digits "4155" and formatted "(415) 5": at offset 4 the "(", ")" and " " do not match,
    // so the result is 4 + 3 = 7.
    while (digitsCount < offset) {
      if (plainTextOnlyDigits[digitsCount] == latestFormattedString.element[digitsCount + insertedCharsCount]) {
        digitsCount += 1
      } else {
        insertedCharsCount += 1
      }
    }
    return (offset + insertedCharsCount)
  }

  /**
   * Subtracts the non-digits before the cursor, e.g. offset 7 in "(415) 5" gives 7 - 3 = 4.
   */
  override fun transformedToOriginal(offset: Int) =
    offset - latestFormattedString.element.substring(
      0,
      offset
    ).filterNot { Character.isDigit(it) }.length
}
