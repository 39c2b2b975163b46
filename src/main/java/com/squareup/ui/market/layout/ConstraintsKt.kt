package com.squareup.ui.market.layout

import androidx.compose.ui.unit.Constraints

/** These constraints less [consumedHeight] of height (never below zero), as left for what comes next. */
internal fun Constraints.subtractHeight(consumedHeight: Int): Constraints {
  fun minus(value: Int) = if (value == Constraints.Infinity) value else (value - consumedHeight).coerceAtLeast(0)
  return copy(minHeight = minus(minHeight), maxHeight = minus(maxHeight))
}
