package com.squareup.ui.market.animation

import androidx.compose.animation.core.CubicBezierEasing
import com.squareup.ui.market.core.animation.CubicBezierPoints

/**
 * Converter function in order to convert market's [CubicBezierPoints] object to
 * the desired point format of Compose's [CubicBezierEasing].
 *
 * @return converted [CubicBezierEasing] from the given [CubicBezierPoints].
 */
fun CubicBezierPoints.toComposeCubicBezierEasing(): CubicBezierEasing =
  CubicBezierEasing(x1, y1, x2, y2)
