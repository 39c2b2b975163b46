package com.squareup.ui.market.components

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Stands in for an empty field's text when its line height is measured. */
internal const val emptyTextReplacement: String = " "

/**
 * Measures the height in pixels of [text] laid out in at most maxLines lines, and keeps the last
 * answer: a field asks on every measure pass with the same inputs.
 */
internal class MemoizedLineHeightCalculator {
  private var lastInputs: List<Any?>? = null
  private var lastHeight: Int = 0

  fun getLineHeight(
    textStyle: TextStyle,
    layoutDirection: LayoutDirection,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    text: String,
    maxLines: Int,
  ): Int {
    val inputs = listOf(textStyle, layoutDirection, density.density, density.fontScale, fontFamilyResolver, text, maxLines)
    if (inputs != lastInputs) {
      lastHeight = TextMeasurer(fontFamilyResolver, density, layoutDirection, cacheSize = 0)
        .measure(text, textStyle, maxLines = maxLines)
        .size.height
      lastInputs = inputs
    }
    return lastHeight
  }
}
