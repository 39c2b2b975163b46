package com.squareup.qrcodegenerator.custom.graphics

/** A corner's arc: [arcWidth] and [arcHeight] are the arc's full extents, twice its radii. */
data class CornerRounding(
  val arcWidth: Float,
  val arcHeight: Float
) {
  val radiusX: Float get() = arcWidth / 2f
  val radiusY: Float get() = arcHeight / 2f
}
