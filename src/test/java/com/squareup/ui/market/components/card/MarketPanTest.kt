/*
 * Unit test for MarketPan's character filtering and substitution tokens, and for
 * CardVisualTransformation's mask policies, all run against a test brand built in place.
 */
package com.squareup.ui.market.components.card

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.icons.MarketIcons
import org.junit.Assert.assertEquals
import org.junit.Test

class MarketPanTest {
  private val visa = MarketBrand(MarketIcons.cardOff, null, 12, 3, intArrayOf(16), intArrayOf(4, 4, 4, 4))

  /**
   * Formats the PAN's substitution string through the transformation and returns only the
   * displayed text.
   */
  private fun shown(pan: MarketPan, policy: CardVisualTransformation.MaskPolicy) =
    CardVisualTransformation(pan, visa, policy).filter(AnnotatedString(pan.substitutionString())).text.text

  @Test fun aPanIsKeptAsDigitsAndShownMaskedByPolicy() {
    // Typing keeps digits and the PAN's own substitution characters; the cursor follows.
    val typed = MarketPan.OnlyPanChars(TextFieldValue("4111-1111 x", TextRange(11)))
    // "4111-1111 x" keeps its eight digits, and the cursor moves from 11 to 11 − 3 = 8 because
    // three characters before it were dropped.
    assertEquals("41111111", typed.text)
    assertEquals(TextRange(8), typed.selection)

    val pan = MarketPan()
    // add returns a token of substitution characters, one for each digit.
    val token = pan.add("4111111111111234")
    assertEquals(16, pan.length)
    // The field holds only substitution characters; putting them back keeps the digits.
    assertEquals(16, token.length)
    // Feeding the token back leaves the stored digits unchanged.
    pan.add(token)
    assertEquals("4111111111111234", String(pan.toCharArray()))

    assertEquals("•••• •••• •••• 1234", shown(pan, CardVisualTransformation.MaskPolicy.VisibleFrom))
    assertEquals("•••• •••• •••• •••4", shown(pan, CardVisualTransformation.MaskPolicy.LastDigit))
    pan.add("411111")
    // With six digits the display shows them in groups of four and two, masking all but the last
    // group's digits.
    assertEquals("•••• 11", shown(pan, CardVisualTransformation.MaskPolicy.LastGroup))
  }
}
