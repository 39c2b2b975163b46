package com.squareup.ui.market.math

import androidx.compose.ui.util.lerp
import kotlin.ranges.coerceIn

internal object MathUtils {

  /**
   * Scale an unscaled value from a source range to a destination range.
   */
  internal fun scaleBetweenRange(
    unscaled: Float,
    srcRangeStart: Float,
    srcRangeEnd: Float,
    dstRangeStart: Float,
    dstRangeEnd: Float
  ): Float {
    // For example, 5 in 0..10 mapped to 100..200 gives 150.
    return lerp(
      start = dstRangeStart,
      stop = dstRangeEnd,
      fraction = scaleToFraction(unscaled, srcRangeStart, srcRangeEnd)
    )
  }

  /** Converts a value from the range min..max to a fraction in the range 0..1. */
  internal fun scaleToFraction(unscaled: Float, min: Float, max: Float): Float {
    val range = max - min
    // A zero-width range would divide by zero, so it maps to 0. Other values are clamped to 0..1.
    return if (range == 0F) {
      0F
    } else {
      ((unscaled - min) / range).coerceIn(0F, 1F)
    }
  }
}
