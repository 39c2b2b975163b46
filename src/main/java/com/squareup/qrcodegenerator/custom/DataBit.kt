package com.squareup.qrcodegenerator.custom

import com.squareup.qrcodegenerator.DataBitsAppearance
import com.squareup.qrcodegenerator.custom.graphics.CornerRounding
import com.squareup.qrcodegenerator.custom.graphics.Graphics
import com.squareup.qrcodegenerator.custom.graphics.GraphicsPaint
import com.squareup.qrcodegenerator.custom.graphics.RectRounding

/**
 * One set bit of the code, drawn in its cell after the margin. [marginRatio] is the share of the
 * cell left empty around the bit.
 */
internal class DataBit(
  private val qrCodeBit: QrCodeBit,
  private val bitWidth: Float,
  private val bitHeight: Float,
  private val marginSize: Float,
  private val marginRatio: Float,
  private val bitColor: GraphicsPaint,
  backgroundColor: GraphicsPaint,
  private val dataBitsAppearance: DataBitsAppearance
) : QrDataComponent() {
  fun render(graphics: Graphics) {
    val insetX = bitWidth * marginRatio / 2f
    val insetY = bitHeight * marginRatio / 2f
    val left = marginSize + qrCodeBit.x * bitWidth + insetX
    val top = marginSize + qrCodeBit.y * bitHeight + insetY
    val width = bitWidth - 2f * insetX
    val height = bitHeight - 2f * insetY
    val rounding = when (dataBitsAppearance) {
      DataBitsAppearance.STANDARD -> RectRounding.None
      DataBitsAppearance.ROUNDED -> RectRounding.AllCornersRounded(CornerRounding(width, height))
      // A corner is rounded only when neither bit beside it is set, so joined bits stay square.
      DataBitsAppearance.CONNECTED -> RectRounding.CornersRounded(
        topLeft = corner(qrCodeBit.up, qrCodeBit.left, width, height),
        topRight = corner(qrCodeBit.up, qrCodeBit.right, width, height),
        bottomRight = corner(qrCodeBit.down, qrCodeBit.right, width, height),
        bottomLeft = corner(qrCodeBit.down, qrCodeBit.left, width, height)
      )
    }
    graphics.drawPath(graphics.newPath { addShape(left, top, width, height, rounding) }, bitColor)
  }

  private fun corner(a: QrCodeBit?, b: QrCodeBit?, width: Float, height: Float): CornerRounding =
    if (a?.isSet() == true || b?.isSet() == true) CornerRounding(0f, 0f) else CornerRounding(width, height)
}
