package com.squareup.ui.market.graphics

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fades out what is scrolled past the edges of an area [width] by [height]: a [gradientWidth] wide
 * gradient to [color] at the start while [scrollState] is scrolled away from the start, and at the
 * end while it can scroll further.
 */
public fun DrawScope.drawGradients(
  width: Float,
  height: Float,
  scrollState: ScrollState,
  color: Color,
  gradientWidth: Float,
) {
  if (height <= 0f || gradientWidth <= 0f) return
  val w = gradientWidth.coerceAtMost(width)
  if (scrollState.value > 0) {
    drawRect(
      brush = Brush.horizontalGradient(listOf(color, color.copy(alpha = 0f)), startX = 0f, endX = w),
      topLeft = Offset.Zero,
      size = Size(w, height),
    )
  }
  if (scrollState.value < scrollState.maxValue) {
    drawRect(
      brush = Brush.horizontalGradient(listOf(color.copy(alpha = 0f), color), startX = width - w, endX = width),
      topLeft = Offset(width - w, 0f),
      size = Size(w, height),
    )
  }
}
