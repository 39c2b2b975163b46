/*
 * Animates the state's scroll position so the cursor rectangle is visible, jumping to its top when
 * the top is out of view, otherwise revealing its bottom.
 */
package com.squareup.ui.market.text.richtext

import androidx.compose.ui.geometry.Rect

internal suspend fun MarketRichTextState.scrollToCursor(visibleRange: IntRange, cursorPosition: Rect) {
  val topDestination = cursorPosition.top.toInt()
  if (topDestination !in visibleRange) {
    scrollState.animateScrollTo(topDestination)
  } else {
    val bottomDestination = cursorPosition.bottom.toInt()
    if (bottomDestination !in visibleRange) {
      // Visible 100..400 with bottom 450 scrolls to 150, bringing the bottom to the visible edge.
      scrollState.animateScrollTo(visibleRange.first + bottomDestination - visibleRange.last)
    }
  }
}
