package com.squareup.ui.market.text.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/**
 * What a [MarketRichTextState] needs of its text area's style: the indent unit of list items,
 * the colour of links and the height in pixels of the visible lines (the field's height, the
 * window that edits scroll the cursor into).
 */
public data class RichTextStateConfig(
  val bulletIndent: TextUnit,
  val linkTextColor: Color,
  val lineHeight: Int,
) {
  internal val bulletIndentSp: TextUnit get() = bulletIndent
  internal val fieldHeightPx: Int get() = lineHeight
}
