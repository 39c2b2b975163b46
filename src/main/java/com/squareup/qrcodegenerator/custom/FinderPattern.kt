package com.squareup.qrcodegenerator.custom

import com.squareup.qrcodegenerator.custom.graphics.Graphics
import com.squareup.qrcodegenerator.custom.graphics.GraphicsPaint

/**
 * One of the three 7x7 corner marks: a ring one bit thick around a 3x3 eye. The arcs round the
 * outer corners; the hole and the eye are rounded in proportion.
 */
internal class FinderPattern(
  private val x: Float,
  private val y: Float,
  private val width: Float,
  private val height: Float,
  private val xArcRatio: Float,
  private val yArcRatio: Float,
  private val finderColor: GraphicsPaint
) : QrDataComponent() {
  fun render(graphics: Graphics) {
    val bitWidth = width / 7f
    val bitHeight = height / 7f
    val outer = graphics.newPath { addShape(x, y, width, height, xArcRatio, yArcRatio) }
    val hole = graphics.newPath {
      addShape(x + bitWidth, y + bitHeight, bitWidth * 5, bitHeight * 5, xArcRatio * 5 / 7, yArcRatio * 5 / 7)
    }
    val eye = graphics.newPath {
      addShape(x + bitWidth * 2, y + bitHeight * 2, bitWidth * 3, bitHeight * 3, xArcRatio * 3 / 7, yArcRatio * 3 / 7)
    }
    graphics.drawPath(outer - hole + eye, finderColor)
  }
}
