/*
 * A closed set of corner options: none, one arc for all four corners, or one arc per corner, so a
 * when over it needs no else branch.
 */
package com.squareup.qrcodegenerator.custom.graphics

/** How the corners of a rectangle are rounded. */
sealed class RectRounding {
  object None : RectRounding()

  class AllCornersRounded(rounding: CornerRounding) : RectRounding() {
    val cornerRounding: CornerRounding = rounding
  }

  class CornersRounded(
    val topLeft: CornerRounding,
    val topRight: CornerRounding,
    val bottomRight: CornerRounding,
    val bottomLeft: CornerRounding
  ) : RectRounding()
}
