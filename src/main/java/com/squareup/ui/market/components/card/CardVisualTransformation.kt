/*
 * Formats card digits for a Compose text field by splitting them into the brand's `digitGroups`
 * with a space after each group and masking digits as `maskPolicy` decides. The constructor builds
 * three index tables once. Two of them map offsets between the typed text and the displayed text.
 * The third maps each displayed slot to a PAN index, or -1 for a divider. `filter` uses only the
 * input's length and reads each digit from `pan`, and `offsetMapping` reads the same tables.
 */
package com.squareup.ui.market.components.card

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class CardVisualTransformation(
  private val pan: MarketPan,
  private val brand: MarketBrand,
  private val maskPolicy: MaskPolicy
) : VisualTransformation {

  init {
    require(
        brand.digitGroups.all { it > 0 } && brand.digitGroups.sum() <= MarketPan.MaxLength
    ) { "groups needs to be all positive numbers summing up to ${MarketPan.MaxLength}." }
  }

  abstract class MaskPolicy {
    internal abstract fun isMasked(
      transformation: CardVisualTransformation,
      position: Int,
      length: Int
    ): Boolean

    object VisibleFrom : MaskPolicy() {
      override fun isMasked(
        transformation: CardVisualTransformation,
        position: Int,
        length: Int
      ): Boolean {
        return position < transformation.brand.visibleFrom
      }
    }

    object LastGroup : MaskPolicy() {
      override fun isMasked(
        transformation: CardVisualTransformation,
        position: Int,
        length: Int
      ): Boolean {
        // A digit is masked when its group comes before the group holding the last typed digit.
        // With groups [4,4,4,4] and length 10, the last digit is in group 2. Position 3 gives
        // group 0, so it is masked, while position 8 gives group 2 and is shown.
        return lastGroupFor(transformation, position + 1) < lastGroupFor(transformation, length)
      }

      internal fun lastGroupFor(
        transformation: CardVisualTransformation,
        length: Int
      ): Int {
        // Returns -1 for an empty input and, after the loop, for lengths beyond the sum of the
        // groups.
        if (length <= 0) return -1

        var pos = length
        transformation.brand.digitGroups.forEachIndexed { i, group ->
          pos -= group
          if (pos <= 0) {
            return i
          }
        }

        return -1
      }
    }

    object LastDigit : MaskPolicy() {
      override fun isMasked(
        transformation: CardVisualTransformation,
        position: Int,
        length: Int
      ): Boolean {
        // Only the final typed digit is shown.
        return position < length - 1
      }
    }
  }

  companion object {
    const val MaskChar = '\u2022'
  }

  private val maxLength = brand.digitGroups.sum()

  /**
   * Maps position in transformed text (index) to position in character buffer [pan] (value).
   */
  private val transformedCharFromOriginalChar = run {
    // group sizes + number of divider spaces, -1 to fit exactly.
    val size = maxLength + brand.digitGroups.size - 1
    // Slots left at -1 are dividers, and `filter` renders them as spaces.
    IntArray(size) { -1 }
  }

  /**
   * Maps position in character buffer [pan] (index) to position in transformed text (value).
   */
  private val originalToTransformed = IntArray(maxLength + 1)
  private val transformedToOriginal = IntArray(maxLength + brand.digitGroups.size)

  init {
/* ktlint-disable no-multi-spaces, no-multiple-spaces */
    var i = 0           // position in buffer
    var j = 0           // position in transformed text

    var k = 0           // position in current group
    var l = 0           // group no

    // With groups [4,4], buffer 0..3 maps to 0..3, then a divider takes slot 4. Buffer 4..7 maps
    // to 5..8, and a divider takes slot 9.
    while (i < maxLength) {
      originalToTransformed[i] = j
      transformedToOriginal[j] = i

      i++
      j++
      k++

      if (k == brand.digitGroups[l]) {
        transformedToOriginal[j] = i

        j++
        l++
        k = 0
      }
    }

    // A cursor after the last digit maps past the final divider.
    originalToTransformed[maxLength] = transformedToOriginal.lastIndex

    // Fills the digit slots in order and skips one slot after each group for its divider.
    i = 0
    k = 0
    for (group in brand.digitGroups) {
      for (j in 0 until group) {
        transformedCharFromOriginalChar[k] = i

        k++
        i++
      }
      k++
    }
  }

/* ktlint-enable no-multi-spaces, no-multiple-spaces */

  override fun filter(text: AnnotatedString): TransformedText {

    // The displayed length comes from the table, so a completed group already shows its trailing
    // space, for example 4 typed digits display as 5 characters.
    val sanitizedText = buildString(originalToTransformed[text.length]) {
      0.until(originalToTransformed[text.length]).forEach { transformedIndex ->
        val panIndex = transformedCharFromOriginalChar[transformedIndex]
        if (panIndex < 0) {
          append(' ')
        } else {
          if (maskPolicy.isMasked(this@CardVisualTransformation, panIndex, text.length)) {
            append(MaskChar) // Masked digit
          } else {
            // The digit is read from `pan`, not from `text`.
            append(pan[panIndex]) // Actual digit
          }
        }
      }
    }

    return TransformedText(AnnotatedString(sanitizedText), offsetMapping)
  }

  private val offsetMapping = object : OffsetMapping {
    override fun originalToTransformed(offset: Int) =
      this@CardVisualTransformation.originalToTransformed[offset]

    override fun transformedToOriginal(offset: Int) =
      this@CardVisualTransformation.transformedToOriginal[offset]
  }
}
