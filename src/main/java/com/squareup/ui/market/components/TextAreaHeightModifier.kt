/*
 * Fixes a layout's height so it fits a given number of text lines in the current text style.
 * Measurement computes a pixel height from two memoized text measurements, one of a single line
 * and one of two lines, and forces the child to exactly that height before placing it at the
 * origin. Both measurements read density, layout direction and the font resolver from composition
 * locals at measure time, so they follow the surrounding composition.
 */
package com.squareup.ui.market.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints

internal class TextAreaHeightModifier(
  var numLines: Int,
  var textStyle: TextStyle
) : LayoutModifierNode, CompositionLocalConsumerModifierNode, Modifier.Node() {

  /**
   * Memoized calculator for the height of a single line of text.
   */
  val firstLineHeight = MemoizedLineHeightCalculator()

  /**
   * Memoized calculator for the height of two lines of text.
   */
  val firstTwoLinesHeight = MemoizedLineHeightCalculator()

  override fun MeasureScope.measure(
    measurable: Measurable,
    constraints: Constraints
  ): MeasureResult {
    // A line count of zero or less throws IllegalArgumentException during measurement.
    require(numLines > 0) { "numLines must be greater than 0" }

    // Calculate the height needed for the specified number of lines
    val height = calculateTextAreaHeight(numLines)

    // Setting both min and max height to the computed value gives the child exactly that height,
    // while its width constraints pass through unchanged.
    val placeable = measurable.measure(
        constraints.copy(minHeight = height, maxHeight = height)
    )
    return layout(placeable.width, placeable.height) {
      placeable.place(0, 0)
    }
  }

  /**
   * The result is the single-line height plus the per-line increment for each extra line; for
   * example, a 20px single line and a 44px two-line block give an increment of 24, so three lines
   * yield 20 + 24 × 2 = 68.
   */
  fun calculateTextAreaHeight(numLines: Int): Int {
    // Height added by each extra line: two-line height minus single-line height
    val textLineHeight = firstTwoLinesHeight.getLineHeight(
        textStyle = textStyle,
        layoutDirection = currentValueOf(LocalLayoutDirection),
        density = currentValueOf(LocalDensity),
        fontFamilyResolver = currentValueOf(LocalFontFamilyResolver),
        text = emptyTextReplacement + "\n" + emptyTextReplacement,
        maxLines = 2
    ) - firstLineHeight.getLineHeight(
        textStyle = textStyle,
        layoutDirection = currentValueOf(LocalLayoutDirection),
        density = currentValueOf(LocalDensity),
        fontFamilyResolver = currentValueOf(LocalFontFamilyResolver),
        text = emptyTextReplacement,
        maxLines = 1
    )
    return firstLineHeight.getLineHeight(
        textStyle = textStyle,
        layoutDirection = currentValueOf(LocalLayoutDirection),
        density = currentValueOf(LocalDensity),
        fontFamilyResolver = currentValueOf(LocalFontFamilyResolver),
        text = emptyTextReplacement,
        maxLines = 1
    ) + textLineHeight * (numLines - 1)
  }
}
