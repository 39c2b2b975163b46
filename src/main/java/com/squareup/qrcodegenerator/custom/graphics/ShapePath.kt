package com.squareup.qrcodegenerator.custom.graphics

/** A path built from lines, curves and shapes, independent of the drawing platform. */
interface ShapePath {
  fun moveTo(x: Float, y: Float)

  fun lineTo(x: Float, y: Float)

  fun cubicCurve(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

  fun circle(centerX: Float, centerY: Float, radius: Float, direction: Direction)

  fun rect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    rounding: RectRounding,
    direction: Direction
  )

  fun closePath()

  /** The union of both paths. */
  operator fun plus(otherPath: ShapePath): ShapePath

  /** This path with [otherPath]'s area cut out. */
  operator fun minus(otherPath: ShapePath): ShapePath
}
