/*
 * Encodes a string into a ZXing QR matrix and paints it onto a Graphics surface. draw runs in a
 * fixed order. It encodes, re-encoding at a minimum version when the first result is smaller. It
 * fills the whole square with the background, paints the three finder patterns, then paints set
 * data bits region by region, skipping the finder corners. With a logo, a centred block of cells
 * is cleared before the data bits are drawn, and the logo is rendered last under a transform over
 * that empty backdrop.
 */
package com.squareup.qrcodegenerator.custom

import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder
import com.google.zxing.qrcode.encoder.QRCode
import com.squareup.qrcodegenerator.DataBitsAppearance
import com.squareup.qrcodegenerator.ErrorCorrection
import com.squareup.qrcodegenerator.QrCodeProperties
import com.squareup.qrcodegenerator.custom.graphics.Direction
import com.squareup.qrcodegenerator.custom.graphics.Graphics
import com.squareup.qrcodegenerator.custom.graphics.GraphicsPaint
import com.squareup.qrcodegenerator.custom.graphics.RectRounding

/** Knows how to draw a QR code image, including data bit
 * background, foreground, etc. */
internal class QrCodeImage(
  private val encodedData: String,
  private val properties: QrCodeProperties
) {

  /**
   * Fails with IllegalArgumentException on empty input and lets WriterException from encoding
   * propagate; each call encodes afresh, so clearing cells for a logo only alters that call's
   * matrix.
   */
  @Throws(WriterException::class)
  fun draw(graphics: Graphics) {
    require(encodedData.isNotEmpty()) { "encodedData must not be empty" }

    val byteMatrix = getQrCode(properties).matrix
    val size = properties.size.toFloat()
    val marginSize = properties.marginSize.toFloat()
    // Pixel span left for the matrix after one margin on each side; e.g. size 400 and margin 20
    // give 360, so a 37-cell matrix yields bits about 9.73 pixels wide, left unrounded.
    val dataSize = size - 2f * marginSize
    val bitHeight = dataSize / byteMatrix.height
    val bitWidth = dataSize / byteMatrix.width
    val backgroundColor = graphics.newPaint(properties.backgroundColor)

    val foregroundColor = graphics.newPaint(properties.foregroundColor)
    graphics.drawPath(
      graphics.newPath { rect(0f, 0f, size, size, RectRounding.None, Direction.CLOCKWISE) },
      backgroundColor
    )
    // A finder pattern spans 7x7 bits.
    drawFinders(
      graphics,
      marginSize,
      bitWidth * 7,
      bitHeight * 7,
      properties.dataBitsAppearance,
      foregroundColor
    )

    // Held in a lambda so both branches share one call; in the logo branch it must run only after
    // the backdrop cells are cleared, or bits would show behind the logo.
    val drawDataBitsAction = {
      drawAllDataBits(
        graphics,
        byteMatrix,
        marginSize,
        bitWidth,
        bitHeight,
        properties.dataBitsAppearance,
        backgroundColor,
        foregroundColor
      )
    }

    val logo = properties.logo
    if (logo == null) {
      drawDataBitsAction()
    } else {
      // Clear the bits behind the logo before drawing the data bits.
      val logoProps = LogoPlacementProperties.from(size, bitHeight)
      // Centres the backdrop square with integer division; e.g. width 37 and 9 backdrop bits give
      // startX 14 and endX 23, clearing cells 14 through 22.
      val startX = (byteMatrix.width - logoProps.backdropBitCount) / 2
      val startY = (byteMatrix.height - logoProps.backdropBitCount) / 2
      val endX = startX + logoProps.backdropBitCount
      val endY = startY + logoProps.backdropBitCount
      (startX until endX).forEach { i ->
        (startY until endY).forEach { j ->
          byteMatrix.set(i, j, false)
        }
      }
      drawDataBitsAction()
      // Applied after the data bits so the logo paints over them; the transform from logoTransform
      // places the logo's own drawing within the image.
      val transform = graphics.newTransform(logo.logoTransform(logoProps))
      graphics.withPostConcatTransform(transform) {
        logo.render(this)
      }
    }
  }

  /**
   * Each finder is inset by the margin; the right and bottom ones are placed from the full image
   * size so they sit flush with the far margin. For ROUNDED and CONNECTED the arc is 0.29 of the
   * finder width, e.g. a 68.1-pixel finder gets about 19.75, used for both axes.
   */
  private fun drawFinders(
    graphics: Graphics,
    marginSize: Float,
    finderWidth: Float,
    finderHeight: Float,
    dataBitsAppearance: DataBitsAppearance,
    foregroundColor: GraphicsPaint
  ) {
    val size = properties.size.toFloat()

    val rounding = when (dataBitsAppearance) {
      DataBitsAppearance.STANDARD -> 0f
      DataBitsAppearance.ROUNDED, DataBitsAppearance.CONNECTED -> DEFAULT_ROUNDED_ARC_RATIO * finderWidth
    }

    // TL
    drawFinder(
      graphics,
      marginSize,
      marginSize,
      finderWidth,
      finderHeight,
      rounding,
      foregroundColor
    )

    // TR
    drawFinder(
      graphics,
      size - (marginSize + finderWidth),
      marginSize,
      finderWidth,
      finderHeight,
      rounding,
      foregroundColor
    )

    // BL
    drawFinder(
      graphics,
      marginSize,
      size - (marginSize + finderHeight),
      finderWidth,
      finderHeight,
      rounding,
      foregroundColor
    )
  }

  private fun drawFinder(
    graphics: Graphics,
    startX: Float,
    startY: Float,
    finderWidth: Float,
    finderHeight: Float,
    rounding: Float,
    foregroundColor: GraphicsPaint
  ) {
    FinderPattern(
      x = startX,
      y = startY,
      width = finderWidth,
      height = finderHeight,
      xArcRatio = rounding,
      yArcRatio = rounding,
      finderColor = foregroundColor
    ).render(graphics)
  }

  /**
   * Splits the matrix into three disjoint regions that skip the 7x7 finder corners: rows 0 to 6
   * between the top finders, rows 7 to height-8 across the full width, and the last seven rows
   * right of the bottom-left finder, which includes the bottom-right corner where no finder sits.
   * Each cell is visited at most once.
   */
  private fun drawAllDataBits(
    graphics: Graphics,
    byteMatrix: ByteMatrix,
    marginSize: Float,
    bitWidth: Float,
    bitHeight: Float,
    dataBitsAppearance: DataBitsAppearance,
    backgroundColor: GraphicsPaint,
    foregroundColor: GraphicsPaint
  ) {
    val width = byteMatrix.width
    val height = byteMatrix.height

    // Only ROUNDED insets data bits by a margin ratio; STANDARD and CONNECTED pass zero.
    val dataBitMarginRatio = when (dataBitsAppearance) {
      DataBitsAppearance.STANDARD, DataBitsAppearance.CONNECTED -> 0.0f
      DataBitsAppearance.ROUNDED -> DEFAULT_DATA_BIT_MARGIN_RATIO
    }

    // Draw the top strip between the two upper finders.
    drawDataBits(
      graphics,
      byteMatrix,
      backgroundColor,
      foregroundColor,
      marginSize,
      dataBitMarginRatio,
      7, width - 7,
      0, 7,
      bitHeight,
      bitWidth,
      dataBitsAppearance
    )

    // Draw the full-width middle band.
    drawDataBits(
      graphics,
      byteMatrix,
      backgroundColor,
      foregroundColor,
      marginSize,
      dataBitMarginRatio,
      0, width,
      7, height - 7,
      bitHeight,
      bitWidth,
      dataBitsAppearance
    )

    // Draw the bottom strip right of the lower-left finder.
    drawDataBits(
      graphics,
      byteMatrix,
      backgroundColor,
      foregroundColor,
      marginSize,
      dataBitMarginRatio,
      7, width,
      height - 7, height,
      bitHeight,
      bitWidth,
      dataBitsAppearance
    )
  }

  /**
   * Walks the half-open rectangle of columns startX until endX and rows startY until endY,
   * rendering a DataBit only for cells equal to 1; the QrCodeBit refers to the same matrix, so its
   * neighbours reflect any logo clearing.
   */
  private fun drawDataBits(
    graphics: Graphics,
    byteMatrix: ByteMatrix,
    backgroundColor: GraphicsPaint,
    foregroundColor: GraphicsPaint,
    marginSize: Float,
    marginRatio: Float,
    startX: Int,
    endX: Int,
    startY: Int,
    endY: Int,
    bitHeight: Float,
    bitWidth: Float,
    dataBitsAppearance: DataBitsAppearance
  ) {
    (startY until endY).forEach { y ->
      (startX until endX).forEach { x ->
        if (byteMatrix[x, y] == 1.toByte()) {
          DataBit(
            qrCodeBit = QrCodeBit(byteMatrix, x, y),
            bitWidth = bitWidth,
            bitHeight = bitHeight,
            marginSize = marginSize,
            marginRatio = marginRatio,
            bitColor = foregroundColor,
            backgroundColor = backgroundColor,
            dataBitsAppearance = dataBitsAppearance
          ).render(
            graphics = graphics
          )
        }
      }
    }
  }

  /**
   * Encodes first at the smallest version that fits; below MIN_QR_VERSION the data is re-encoded
   * with the version pinned, so short strings still get at least the 37-cell version-5 grid. The
   * error-correction level goes both as an argument and as a hint, with UTF-8 as the character
   * set.
   */
  @Throws(WriterException::class)
  private fun getQrCode(properties: QrCodeProperties): QRCode {
    val hints = mutableMapOf<EncodeHintType, Any>(
      EncodeHintType.ERROR_CORRECTION to properties.errorCorrection.toLevel(),
      EncodeHintType.CHARACTER_SET to "UTF-8"
    )

    var code = Encoder.encode(encodedData, properties.errorCorrection.toLevel(), hints)
    if (code.version.versionNumber < MIN_QR_VERSION) {
      hints[EncodeHintType.QR_VERSION] = MIN_QR_VERSION
      code = Encoder.encode(encodedData, properties.errorCorrection.toLevel(), hints)
    }

    return code
  }

  /**
   * Maps each of the four levels one-to-one onto ZXing's level of the same letter.
   */
  private fun ErrorCorrection.toLevel(): ErrorCorrectionLevel =
    when (this) {
      ErrorCorrection.L -> ErrorCorrectionLevel.L
      ErrorCorrection.M -> ErrorCorrectionLevel.M
      ErrorCorrection.Q -> ErrorCorrectionLevel.Q
      ErrorCorrection.H -> ErrorCorrectionLevel.H
    }

  companion object {
    /** Arc ratio used for rounded finder patterns. */
    internal const val DEFAULT_ROUNDED_ARC_RATIO = 0.29f
    /**
     * Margin ratio handed to every data bit, but only under ROUNDED.
     */
    private const val DEFAULT_DATA_BIT_MARGIN_RATIO = 0.25f

    /** Codes encoded below this version are re-encoded at this version. */
    private const val MIN_QR_VERSION = 5
  }
}
