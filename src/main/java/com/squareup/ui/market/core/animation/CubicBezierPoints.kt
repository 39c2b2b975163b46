package com.squareup.ui.market.core.animation

/** The two control points (x1, y1) and (x2, y2) of a cubic Bézier easing curve from (0, 0) to (1, 1). */
public data class CubicBezierPoints(
  val x1: Float,
  val y1: Float,
  val x2: Float,
  val y2: Float,
)
