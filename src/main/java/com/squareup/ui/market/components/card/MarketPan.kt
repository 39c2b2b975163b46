package com.squareup.ui.market.components.card

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.components.internal.onlyChars
import java.nio.CharBuffer

/**
 * A state object for handling card PAN (Primary Account Number) values.
 *
 * This object can manipulate values of PANs, that may be eventually composed to be shown or
 * inputted in a credit card UI parts: display, CVV back display and text field. The same instance
 * of this class could be used to drive all that UI, making sure characters are aligned and dynamic.
 *
 * In order to be reversible, the PAN character encoding is arbitrary. Correct encoding means:
 *
 * 1. A buffer of pan characters is allocated.
 * 2. Characters inserted are used as offsets in pan buffer.
 * 3. When processing input data, allocated buffer is used to copy values from input, as defined by
 * array of indexes represented by the input characters.
 * 4. After copying is done, the input is scanned and restored to replace control characters with
 * copied data.
 *
 * Due to the structure of the allocated buffer, this encoding is limited to maximum length of 20
 * digits.
 */
@Stable
class MarketPan(initialValue: CharSequence = "") : CharSequence {

  companion object {
    /** Keeps only digits and substitution characters. */
    val OnlyPanChars: (TextFieldValue) -> TextFieldValue =
      onlyChars { it.isDigit() || toPosition(it) >= 0 }
    const val MaxLength = 20

    /**
     * Chars 128 to 147 stand for buffer positions 0 to 19, one per MaxLength slot.
     */
    private const val FirstSubstitutionCode = 128
    private const val LastSubstitutionCode = 147

    private fun toPosition(c: Char): Int =
      when (c) {
        in 0.toChar() until FirstSubstitutionCode.toChar() -> -1
        in FirstSubstitutionCode.toChar()..LastSubstitutionCode.toChar() ->
          c.code - FirstSubstitutionCode
        else -> -1
      }

    private fun toSubstitutionChar(position: Int): Char {
      val code = position + FirstSubstitutionCode
      require(code in 0..0xFFFF) { "Invalid Char code: $code" }
      return code.toChar()
    }
  }

  private val number = CharArray(MaxLength) { ' ' }
  private var tick: MutableIntState = mutableIntStateOf(0)

  init {
    add(initialValue)
  }

  override val length
    get() = number.indexOfFirst { !it.isDigit() }
        .takeIf { it >= 0 } ?: number.size

  override fun get(index: Int) = number[index]

  override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
    CharBuffer.wrap(number, startIndex, endIndex - startIndex)

  /**
   * As a [CharSequence], but backed by snapshot state.
   */
  fun getAsState(): CharSequence {
    // Snapshot read
    tick.intValue
    return this
  }

  /**
   * A string containing the text to be displayed in a VisualTransformation or a token in a
   * text field of the same length and character structure as the actual PAN.
   */
  internal fun substitutionString(): String =
    buildString {
      0.until(this@MarketPan.length).forEach { position ->
        append(toSubstitutionChar(position))
      }
    }

  /**
   * Holds only the identity hash; the digits are not included.
   */
  override fun toString(): String = "MarketPan[${System.identityHashCode(this)}]"
  fun toCharArray(): CharArray = CharArray(length).apply {
    for (i in 0.until(length)) {
      this[i] = number[i]
    }
  }

  /**
   * Replaces the PAN digits with [string], always copying. Substitution characters in [string]
   * are resolved against the current digits. Returns the substitution string for the new PAN.
   *
   * See class documentation for character encoding and more integration details.
   */
  fun add(string: CharSequence): String {
    require(string.length <= MaxLength) {
      "String to process cannot be longer than $MaxLength (${string.length})."
    }
    // A separate array lets substitution chars read the old digits while the new ones are
    // assembled. With "1234" and input standing for positions 0, 2 and 3, the result is "134".
    val input = CharArray(MaxLength) { ' ' }
    for (i in 0.until(string.length)) {
      val char = string[i]
      if (char.isDigit()) {
        input[i] = char
      } else {
        val position = toPosition(char)
        if (position in number.indices) {
          input[i] = number[position]
        }
      }
    }

    // Positions past the input are overwritten with spaces.
    input.copyInto(number)
    input.indices.forEach { input[it] = ' ' }
    // Bumps snapshot state so readers of getAsState see the new digits.
    tick.intValue += 1

    return substitutionString()
  }
}
