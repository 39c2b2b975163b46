/*
 * Gives subclasses two ShapePath extension helpers that turn a top-left corner and a size into a
 * rect call. The arc-based overload chooses a rounding and delegates to the RectRounding overload,
 * which converts width and height into right and bottom edges.
 */
package com.squareup.qrcodegenerator.custom

import com.squareup.qrcodegenerator.custom.graphics.CornerRounding
import com.squareup.qrcodegenerator.custom.graphics.Direction
import com.squareup.qrcodegenerator.custom.graphics.RectRounding
import com.squareup.qrcodegenerator.custom.graphics.ShapePath

/**
 * A generic component used to construct a QR Code image. This class can
 * be further sub-classed to encompass a specific shape of the QR code.
 */
internal open class QrDataComponent {
  protected fun ShapePath.addShape(
    topLeftX: Float,
    topLeftY: Float,
    width: Float,
    height: Float,
    arcWidth: Float = 0f,
    arcHeight: Float = 0f,
    direction: Direction = Direction.CLOCKWISE
  ) {
    // The rectangle stays square only when both arcs are exactly zero; any non-zero arc, e.g.
    // arcWidth 4 with arcHeight 0, rounds all four corners with those values.
    val rounding = if (arcWidth == 0f && arcHeight == 0f) {
      RectRounding.None
    } else {
      RectRounding.AllCornersRounded(
        rounding = CornerRounding(
          arcWidth = arcWidth,
          arcHeight = arcHeight
        )
      )
    }
    addShape(
      topLeftX,
      topLeftY,
      width,
      height,
      rounding,
      direction
    )
  }

  protected fun ShapePath.addShape(
    topLeftX: Float,
    topLeftY: Float,
    width: Float,
    height: Float,
    rounding: RectRounding = RectRounding.None,
    direction: Direction = Direction.CLOCKWISE
  ) {
    // Edges are derived from size, e.g. left 10 with width 5 gives right 15.
    rect(
      left = topLeftX,
      top = topLeftY,
      right = topLeftX + width,
      bottom = topLeftY + height,
      rounding = rounding,
      direction = direction
    )
  }
}
