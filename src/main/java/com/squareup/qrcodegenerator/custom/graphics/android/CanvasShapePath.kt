/*
 * Implements the ShapePath drawing interface on an Android graphics Path by forwarding each
 * drawing call to the wrapped path. It translates the shared Direction and RectRounding types into
 * their Android equivalents. Outlines are built in place through moveTo, lineTo, cubicCurve,
 * circle and rect. plus and minus instead write the union or difference of two paths into a fresh
 * Path and wrap it in a new CanvasShapePath.
 */
package com.squareup.qrcodegenerator.custom.graphics.android

import android.graphics.Path
import com.squareup.qrcodegenerator.custom.graphics.Direction
import com.squareup.qrcodegenerator.custom.graphics.RectRounding
import com.squareup.qrcodegenerator.custom.graphics.ShapePath

class CanvasShapePath(val path: Path = Path()) : ShapePath {
  override fun moveTo(x: Float, y: Float) {
    path.moveTo(x, y)
  }

  override fun lineTo(x: Float, y: Float) {
    path.lineTo(x, y)
  }

  override fun cubicCurve(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
    path.cubicTo(x1, y1, x2, y2, x3, y3)
  }

  override fun circle(centerX: Float, centerY: Float, radius: Float, direction: Direction) {
    path.addCircle(
        centerX,
        centerY,
        radius,
        direction.getPathDirection()
    )
  }

  override fun rect(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    rounding: RectRounding,
    direction: Direction
  ) {
    // None adds a plain rectangle. AllCornersRounded uses one radiusX and radiusY pair for every
    // corner. CornersRounded builds the eight-value radii array that addRoundRect expects, ordered
    // top-left, top-right, bottom-right, bottom-left, with x before y for each corner.
    when (rounding) {
      is RectRounding.None -> path.addRect(
          left, top, right, bottom, direction.getPathDirection()
      )
      is RectRounding.AllCornersRounded -> path.addRoundRect(
          left, top, right, bottom, rounding.cornerRounding.radiusX,
          rounding.cornerRounding.radiusY,
          direction.getPathDirection()
      )
      is RectRounding.CornersRounded -> path.addRoundRect(
          left, top, right, bottom, floatArrayOf(
          rounding.topLeft.radiusX, rounding.topLeft.radiusY,
          rounding.topRight.radiusX, rounding.topRight.radiusY,
          rounding.bottomRight.radiusX, rounding.bottomRight.radiusY,
          rounding.bottomLeft.radiusX, rounding.bottomLeft.radiusY,
      ), direction.getPathDirection()
      )
    }
  }

  override fun closePath() {
    path.close()
  }

  override fun plus(otherPath: ShapePath): ShapePath {
    val newPath = Path()
    // The cast means the other operand must also be a CanvasShapePath; any other ShapePath
    // implementation throws ClassCastException here.
    newPath.op(path, (otherPath as CanvasShapePath).path, Path.Op.UNION)
    return CanvasShapePath(newPath)
  }

  override fun minus(otherPath: ShapePath): ShapePath {
    val newPath = Path()
    // DIFFERENCE keeps the area of this path that lies outside otherPath.
    newPath.op(path, (otherPath as CanvasShapePath).path, Path.Op.DIFFERENCE)
    return CanvasShapePath(newPath)
  }

  private fun Direction.getPathDirection() = when (this) {
    Direction.CLOCKWISE -> Path.Direction.CW
    Direction.COUNTERCLOCKWISE -> Path.Direction.CCW
  }
}
